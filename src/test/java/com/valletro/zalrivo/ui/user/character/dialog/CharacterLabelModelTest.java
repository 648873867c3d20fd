package com.valletro.zalrivo.ui.user.character.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personality tags: the chosen tags are saved and the tag page is read, through the link to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CharacterLabelModelTest {

    private static <T> DataResult<T> await(LiveData<DataResult<T>> data) throws InterruptedException {
        data.observeForever(result -> { });
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void savedTagsAndTagPageArrive() throws Exception {
        CharacterLabelModel model = new CharacterLabelModel();

        DataResult<Account.SaveUserTagsResp> saved = await(model.saveUserTags(7L, Arrays.asList("温柔", "幽默"), 2));
        assertNotNull(saved);
        assertTrue(saved.success);
        assertEquals(0, saved.data.getRetCode());

        DataResult<Account.GetTagsResp> page = await(model.getTags(7L, 1));
        assertNotNull(page);
        assertTrue(page.success);
    }
}
