package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.await;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.VoiceComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track comments: a comment is posted and the comment page arrives through the paging stream. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCommentViewModelTest {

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
