/*
 * Requests the home template data named "anchor" over the MiLink service and forwards the result
 * to an optional listener. loadTemplateData serializes a protobuf request into a PacketData under
 * the command string and sends it. SimpleResponseListener parses the reply with the response
 * PARSER. On success the template data goes to the listener; on failure the listener is asked to
 * refresh. If view is still null when the reply arrives, the result is dropped.
 */
package com.valletro.zalrivo.ui.home;

import com.zalrivo.model.pb.Feed;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.TemplateListener;

public class HomePresenter {
    private static final String ACTION_GET_TEMPLATE_DATA = "zalrivo.feed.gettemplatedata";

    TemplateListener view;

    public final void loadTemplateData() {
        Feed.GetTemplateDataReq req = Feed.GetTemplateDataReq.newBuilder().setName("anchor").build();


        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand(ACTION_GET_TEMPLATE_DATA);

        MilinkServiceLocator.getInstance().sendRequest(data, new SimpleResponseListener<Feed.GetTemplateDataRsp>(Feed.GetTemplateDataRsp.PARSER) {

            @Override
            public final int getRetCode(Feed.GetTemplateDataRsp pb) {
                return pb.getRetCode();
            }

            @Override
            public final void onSuccess(Feed.GetTemplateDataRsp rsp) {
                if (view != null) {
                    view.onTemplateData(rsp.getTemplateData());
                }
            }


            @Override
            public final void onFailed(int retCode, Feed.GetTemplateDataRsp pb, String message) {
                if (view != null) {
                    view.onRefresh();
                }

            }
        });
    }
}
