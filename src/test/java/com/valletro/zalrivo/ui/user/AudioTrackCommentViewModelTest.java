package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.VoiceComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track comments: a comment is posted and the comment page arrives through the paging stream. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCommentViewModelTest {

    private static <T> DataResult<T> await(LiveData<DataResult<T>> data) throws InterruptedException {
        data.observeForever(result -> { });
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void postedCommentAndCommentPageArrive() throws Exception {
        AudioTrackCommentViewModel model = new AudioTrackCommentViewModel();
        model.clearDisposables();

        DataResult<VoiceComment.VoiceTrackCommentRsp> posted = await(model.postComment(7L, "track-1", "好听", null));
        assertNotNull(posted);
        assertTrue(posted.success);

        model.requestCommentPage(7L, "track-1", 20, true);
        DataResult<VoiceComment.VoiceTrackCommentListRsp> page = await(model.commentsLiveData);
        assertNotNull(page);
        assertTrue(page.success);
        assertTrue(model.isFirstPage());
    }
}
