package com.valletro.upgrade.zalrivo;

/**
 * @desc: 配置文件
 */
public class IConfig {
    /**
     * Read once, when this class is first loaded, so later changes to forceUpdate are not seen
     * here.
     */
    public static final boolean enabled = UpgradeTool.getInstance().forceUpdate;
}
