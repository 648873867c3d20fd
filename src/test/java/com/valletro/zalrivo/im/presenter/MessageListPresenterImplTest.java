/*
 * Builds a message list presenter for a Session made from 702 and 812, subscribes to new messages,
 * attaches it and sends a GIF. The observer records each message as its type and state. The test
 * then polls, idling the main looper each round, until something arrives. It expects a GIF_EMOJI
 * message in SENDING state to appear.
 */
package com.valletro.zalrivo.im.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.zalrivo.model.pb.Gif;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat GIF send: the GIF shows in the open chat as sending before the server answers. */
@RunWith(RobolectricTestRunner.class)
public class MessageListPresenterImplTest {

    @Test
    public void aSentGifShowsAsSending() throws Exception {
        MessageListPresenterImpl presenter = new MessageListPresenterImpl(
                MessageComponentProvider.getMessageRepository(), new Session(702L, 812L, 0, null, null, false));
        // Copy-on-write because the observer may add entries on another thread while the test
        // thread reads the list.
        List<String> shown = new CopyOnWriteArrayList<>();
        presenter.observeNewMessage(message -> shown.add(message.getType() + " " + message.getState()));
        presenter.attach();
        try {
            presenter.sendGifMessage(Gif.GifInfo.newBuilder().setGifUrl("https://127.0.0.1/a.gif").build());
            // Up to 300 rounds of a 10 ms sleep plus a main-looper idle, so callbacks queued on
            // the main thread get to run.
            for (int i = 0; i < 300 && shown.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Passing shown.toString() as the message lists whatever did arrive if the expected
            // entry is missing.
            assertTrue(shown.toString(), shown.contains(MessageType.GIF_EMOJI + " " + MessageState.SENDING));
        } finally {
            // Detaching in finally releases the presenter even when the assertion fails.
            presenter.detach();
        }
    }
}
