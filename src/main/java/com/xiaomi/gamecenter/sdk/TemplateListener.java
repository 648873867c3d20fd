/*
 * Receives Feed.TemplateData through onTemplateData, and a separate refresh signal through
 * onRefresh.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Feed;

public interface TemplateListener {

    void onTemplateData(Feed.TemplateData data);

    void onRefresh();

}
