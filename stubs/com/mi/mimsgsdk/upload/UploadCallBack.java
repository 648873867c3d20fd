// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): hears how an attachment's upload
// ended.
package com.mi.mimsgsdk.upload;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

public abstract class UploadCallBack {
    protected final Attachment attachment;

    public UploadCallBack(Attachment attachment) {
        this.attachment = attachment;
    }

    public abstract void onTaskSuccess(int statusCode, Header[] headers);

    public abstract void onTaskFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable);
}
