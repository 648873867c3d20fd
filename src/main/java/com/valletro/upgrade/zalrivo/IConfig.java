package com.valletro.upgrade.zalrivo;

import com.valletro.upgrade.zalrivo.upgrade.GameCenterSelfUpdate;

/**
 * @desc: 配置文件
 */
public class IConfig {
    /**
     * Read once, when this class is first loaded, so later changes to forceUpdate are not seen
     * here.
     */
    public static final boolean enabled = UpgradeTool.getInstance().forceUpdate;

    /** The self-update check that the SDK config hands out (UpgradeTool.getSdkConfig). */
    public final GameCenterSelfUpdate selfUpdate = new GameCenterSelfUpdate();
}
