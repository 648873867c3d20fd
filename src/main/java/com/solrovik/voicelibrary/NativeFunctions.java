package com.solrovik.voicelibrary;

/**
 * Backed by the solrovik library; results come back through FeatureManager.processEvent with
 * the who key given to extract.
 */
public class NativeFunctions {

    /**
     * 初始化MFCC参数
     */
    public final native void init();

    /**
     * 清除MFCC内存
     */
    public final native void clear();

    /**
     * 提取音频文件的声纹特征值
     */
    public final native void extract(int who, int featureCount, String path);

}
