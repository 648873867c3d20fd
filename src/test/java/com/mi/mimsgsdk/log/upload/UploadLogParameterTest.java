/*
 * Tests UploadLogParameter.fromPush on push messages that are first serialized and parsed again,
 * so field presence behaves as it does after transport. One case sets every option. The other
 * sends an empty message and then one with an empty path and a negative count, to check defaults
 * and clamping.
 */
package com.mi.mimsgsdk.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mi.mimsgsdk.proto.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's log-upload push, as it arrives on the wire, sets the upload options. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogParameterTest {

    /**
     * The round-trip through bytes means the message under test is one parsed from the wire, not
     * the builder's own object.
     */
    private static Utils.UploadLogPush overTheWire(Utils.UploadLogPush push) throws Exception {
        return Utils.UploadLogPush.parseFrom(push.toByteArray());
    }

    @Test
    public void pushedOptionsAreTaken() throws Exception {
        UploadLogParameter p = UploadLogParameter.fromPush(overTheWire(Utils.UploadLogPush.newBuilder()
                .setStillUploadWithoutWifi(true).setSbuPath("im/logs").setMaxLength(4096L).setMaxSubDirCount(3).build()));
        assertTrue(p.stillUploadWithoutWifi);
        assertEquals("im/logs", p.subPath);
        assertEquals(4096L, p.maxLength);
        assertEquals(3, p.limit);
        // fromPush labels the parameters with this feedback text, marking them as coming from a
        // push.
        assertEquals("byPush", p.feedbackMessageString);
    }

    @Test
    public void absentOptionsKeepDefaultsAndBadValuesAreRaised() throws Exception {
        UploadLogParameter empty = UploadLogParameter.fromPush(overTheWire(Utils.UploadLogPush.getDefaultInstance()));
        assertFalse(empty.stillUploadWithoutWifi);
        // The test expects an unset path to stay null rather than take the protobuf getter's
        // default of an empty string.
        assertNull(empty.subPath);
        // A missing count leaves limit at 0.
        assertEquals(0, empty.limit);

        UploadLogParameter raised = UploadLogParameter.fromPush(overTheWire(Utils.UploadLogPush.newBuilder()
                .setSbuPath("").setMaxSubDirCount(-3).build()));
        // An empty path that was explicitly sent is kept as sent, unlike an absent one.
        assertEquals("", raised.subPath);
        // A count of -3 is raised to the minimum of 1.
        assertEquals(1, raised.limit);
    }
}
