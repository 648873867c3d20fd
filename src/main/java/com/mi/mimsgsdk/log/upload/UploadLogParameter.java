/*
 * Holds the options for one log upload and builds them from an UploadLogPush message. fromPush
 * copies only the fields the push actually carries, so absent ones keep the defaults declared
 * here.
 */
package com.mi.mimsgsdk.log.upload;

import android.text.TextUtils;

import com.mi.mimsgsdk.proto.Utils;

public class UploadLogParameter {

    public boolean stillUploadWithoutWifi = false;
    public String subPath;
    public long maxLength;
    public int limit;

    /**
     * Marks the upload as push-triggered; fromPush never changes it.
     */
    public String feedbackMessageString = "byPush";

    /**
     * Example: a push carrying only maxLength=500 gives stillUploadWithoutWifi=false,
     * subPath=null, maxLength=500 and limit=0, because each setter runs only when its has-method
     * is true.
     */
    public static UploadLogParameter fromPush (Utils.UploadLogPush uploadLogPush) {
        UploadLogParameter uploadLogParameter = new UploadLogParameter();

        if (uploadLogPush.hasStillUploadWithoutWifi()){
            uploadLogParameter.stillUploadWithoutWifi = uploadLogPush.getStillUploadWithoutWifi();
        }

        if (uploadLogPush.hasSbuPath()){
            uploadLogParameter.setSubPath(uploadLogPush.getSbuPath());
        }

        if (uploadLogPush.hasMaxLength()){
            uploadLogParameter.maxLength = uploadLogPush.getMaxLength();
        }

        if (uploadLogPush.hasMaxSubDirCount()){
            uploadLogParameter.setLimit(uploadLogPush.getMaxSubDirCount());
        }

        return uploadLogParameter;
    }

    /**
     * A null or empty value is stored as an empty string, so subPath becomes null only when the
     * push lacks the field and this setter never runs.
     */
    public final void setSubPath(String subPath) {
        if (TextUtils.isEmpty(subPath)) {
            subPath = "";
        }
        this.subPath = subPath;
    }

    /**
     * Values of zero or below are raised to 1, so a pushed count of 0 or -3 stores 1; a push
     * without the field leaves limit at 0.
     */
    public final void setLimit(int limit) {
        if (limit <= 0) {
            limit = 1;
        }
        this.limit = limit;
    }

    @Override
    public String toString() {
        return "UploadLogParameter [stillUploadWithoutWifi=" + stillUploadWithoutWifi + ", subPath=" + subPath
                + ", maxLength=" + maxLength
                + ", limit=" + limit + ", feedbackMessageString=" + feedbackMessageString + "]";
    }


}
