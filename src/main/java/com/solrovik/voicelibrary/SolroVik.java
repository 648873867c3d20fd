/*
 * Public entry point that validates the feature count and file path, reporting failures straight
 * to the listener on the calling thread. It then runs one-time native init and hands the request
 * to FeatureManager.
 */
package com.solrovik.voicelibrary;

import java.io.File;

public class SolroVik {

    private static boolean isInit = true;

    public static int MAX_FEATURES = 15;

    /**
     * 声纹特征提取
     */
    public static void extract(final int featureCount, final String path, final ExtractListener listener) {
        // The accepted range is 1 to MAX_FEATURES, so 0 or 16 reports FEATURES_OUT_BOUNDS (1002),
        // and no key is created.
        if ((featureCount > SolroVik.MAX_FEATURES) || (featureCount <= 0)) {
            if (listener != null) {
                listener.onError(ErrorCode.FEATURES_OUT_BOUNDS, ErrorCode.getMsg(ErrorCode.FEATURES_OUT_BOUNDS));
            }
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            if (listener != null) {
                listener.onError(ErrorCode.FILE_NOT_EXISTS, ErrorCode.getMsg(ErrorCode.FILE_NOT_EXISTS));
            }
            return ;
        }
        // 初始化
        if (isInit) {
            // The flag is cleared only after both checks pass, so native init waits for the first
            // valid request.
            isInit = false;
            FeatureManager.getInstance().init();
            FeatureManager.processEvent(0, null);
        }

        FeatureManager.getInstance().execute(featureCount, path, listener);
    }

    /**
     *
     * 设置日志是否打印
     */
    public static void setLogStatus(boolean status) {
        LogHelper.setStatus(status);
    }

    /**
     * 内存清除
     */
    public static void clear() {
        FeatureManager.getInstance().clear();
    }

}
