/*
 * Holds a single shared updater, created lazily through a nested holder class.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.upgrade.zalrivo.upgrade.GameCenterSelfUpdate;

public final class SelfUpdateHolder {

    public final GameCenterSelfUpdate updater;

    public static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call. Class initialization runs once, so only one holder and one updater are built.
         */
        private static SelfUpdateHolder instance = new SelfUpdateHolder();

        public static SelfUpdateHolder getInstance() {
            return instance;
        }
    }

    private SelfUpdateHolder() {
        updater = new GameCenterSelfUpdate();
    }
}
