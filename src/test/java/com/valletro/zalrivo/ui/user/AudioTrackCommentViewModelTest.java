/*
 * Exercises AudioTrackCommentViewModel directly against a reset backend. Two comments are posted
 * on track-1 by users 8 and 7, then read back through commentsLiveData in two page requests. The
 * first request starts from the beginning and the second continues, with await blocking on each
 * result.
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.await;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.VoiceComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track comments: the comments posted come back through the paging stream, newest first, with their total. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCommentViewModelTest {

    @Test
    public void postedCommentAndCommentPageArrive() throws Exception {
        BackendStandIn.getInstance().reset();
        AudioTrackCommentViewModel model = new AudioTrackCommentViewModel();
        model.clearDisposables();
        // User 8's comment goes first, so user 7's comment is the newer one.
        assertTrue(await(model.postComment(8L, "track-1", "first", null)).success);

        DataResult<VoiceComment.VoiceTrackCommentRsp> posted = await(model.postComment(7L, "track-1", "好听", null));
        assertNotNull(posted);
        assertTrue(posted.success);

        // With 1 as the third argument, each page here holds one of the two comments. The first
        // page is the newest comment, with a total of 2 and more to come.
        model.requestCommentPage(7L, "track-1", 1, true);
        DataResult<VoiceComment.VoiceTrackCommentListRsp> page = await(model.commentsLiveData);
        assertNotNull(page);
        assertTrue(page.success);
        assertEquals("好听", page.data.getComments(0).getContent());
        assertEquals(2, page.data.getTotalCount());
        assertTrue(page.data.getHasMore());
        assertFalse(model.isFirstPage());

        // Clearing the LiveData value means the next await reads what the second request delivers,
        // not the first page again.
        model.commentsLiveData.setValue(null);
        // Passing false continues from the first page and yields the older comment by user 8, with
        // no more after it.
        model.requestCommentPage(7L, "track-1", 1, false);
        page = await(model.commentsLiveData);
        assertEquals("first", page.data.getComments(0).getContent());
        assertEquals(8L, page.data.getComments(0).getUser().getUid());
        assertFalse(page.data.getHasMore());
    }
}
