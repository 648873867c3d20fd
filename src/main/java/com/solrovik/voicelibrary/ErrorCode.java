/*
 * Defines the integer error codes passed to ExtractListener.onError and maps each one to a Chinese
 * message. SolroVik uses the file and bounds codes when it validates a request before extraction.
 */
package com.solrovik.voicelibrary;

public class ErrorCode {

    // 文件不存在
    public static final int FILE_NOT_EXISTS = 1001;

    // features数值越界
    public static final int FEATURES_OUT_BOUNDS = 1002;

    // 特征值提取失败
    public static final int EXTRACT_FAILURE = 1003;

    // mfcc文件处理失败
    public static final int MFCC_FILE_HANDLE_FAILURE = 1004;

    public static String getMsg(int code) {
        String msg = "";
        switch (code) {
            case FILE_NOT_EXISTS:
                msg = "文件不存在";
                break;
            case FEATURES_OUT_BOUNDS:
                msg = "声纹特征值越界";
                break;
            case EXTRACT_FAILURE:
                msg = "声纹提取失败";
                break;
            case MFCC_FILE_HANDLE_FAILURE:
                msg = "MFCC文件处理失败";
                break;
            // Any code other than the four constants, such as 0, gets the generic unknown-error
            // message rather than an empty string.
            default:
                msg = "未知错误";
                break;
        }
        return msg;
    }
}
