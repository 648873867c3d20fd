/*
 * Robolectric test of the server-driven log upload path. It starts the message SDK, then feeds a
 * push packet with the upload command and an encoded UploadLogPush straight into the service
 * locator's receive hook. It passes if the MessageController log shows an upload requested by the
 * server with the pushed sub-path.
 */
package com.mi.mimsgsdk.log.upload;

import static org.junit.Assert.assertTrue;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.proto.Utils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.MessageStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Server-requested log upload: once the messages have started, the server's push asks the SDK for an upload with its options. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadCommandListenerTest {

    @Test
    public void theServersPushRequestsAnUpload() {
        MessageStarter.Companion.getInstance().start();
        // Cleared after start, so that only logs from handling the push can match.
        ShadowLog.clear();
        PacketData push = new PacketData();
        push.setCommand("opensdk.push.upload_log");
        // The payload is the push's protobuf bytes, which carry setSbuPath as the field stands.
        push.setData(Utils.UploadLogPush.newBuilder().setSbuPath("im/logs").build().toByteArray());
        MilinkServiceLocator.getInstance().onPacketReceived(push);
        // Both fragments must be in the same log message.
        assertTrue(ShadowLog.getLogsForTag("MessageController").stream()
                .anyMatch(log -> log.msg.contains("by server") && log.msg.contains("subPath=im/logs")));
    }
}
