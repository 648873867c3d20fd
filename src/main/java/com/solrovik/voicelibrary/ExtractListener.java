/*
 * Callbacks for one extraction, beginExtract and then afterExtract or onError. Validation failures
 * in SolroVik arrive as onError alone.
 */
package com.solrovik.voicelibrary;

import java.util.List;

public interface ExtractListener {

    /**
     * 声纹特征提取开始回调
     */
    void beginExtract();

    /**
     *
     * 声纹特征提取完成回调
     */
    void afterExtract(List<Double> features);

    /**
     *
     * 声纹特征提取异常回调
     */
    void onError(int code, String msg);
}
