/*
 * Drives CharacterLabelModel against BackendStandIn and takes each call's result through
 * LiveResults.await. One test saves two tags for user 7 and then reads that user's tags back
 * through a separate CharacterLabelViewModel, so the save must reach shared backend state. Last,
 * it fetches tag page 1 for the same user.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.await;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.ui.user.character.CharacterLabelBean;
import com.valletro.zalrivo.ui.user.character.CharacterLabelViewModel;
import com.zalrivo.model.pb.Account;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personality tags: the chosen tags are saved and are the user's tags read back; the tag page is read. */
@RunWith(RobolectricTestRunner.class)
public class CharacterLabelModelTest {

    @Test
    public void savedTagsAndTagPageArrive() throws Exception {
        CharacterLabelModel model = new CharacterLabelModel();

        DataResult<Account.SaveUserTagsResp> saved = await(model.saveUserTags(7L, Arrays.asList("温柔", "幽默"), 2));
        assertNotNull(saved);
        assertTrue(saved.success);
        assertEquals(0, saved.data.getRetCode());
        // A new view model sees the saved tags in the order they were sent, so index 1 is the
        // second tag in the saved list.
        List<CharacterLabelBean.CharacterBean> mine = await(new CharacterLabelViewModel().getUserTags(7L));
        assertEquals(2, mine.size());
        assertEquals("幽默", mine.get(1).name);

        DataResult<Account.GetTagsResp> page = await(model.getTags(7L, 1));
        assertNotNull(page);
        assertTrue(page.success);
    }
}
