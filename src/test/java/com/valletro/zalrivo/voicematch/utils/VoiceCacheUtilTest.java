/*
 * Checks VoiceCacheUtil's per-user store: a voice saved for user 7 comes back with the same
 * feature string and samples, user 8 gets nothing, and clearing user 7 empties it again. A save
 * with no samples stores nothing.
 */
package com.valletro.zalrivo.voicematch.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.valletro.zalrivo.voicematch.bean.VoiceCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The voice match keeps each user's voice feature and volume samples until it is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VoiceCacheUtilTest {

    @Test
    public void savedVoiceIsReadBackForItsUserOnlyUntilCleared() {
        VoiceCacheUtil.saveVoiceCache(7L, "https://voice.example/7.feature", new Integer[]{12, 40, 99}, false);

        VoiceCacheBean cached = VoiceCacheUtil.loadVoiceCache(7L);
        assertNotNull(cached);
        assertEquals("https://voice.example/7.feature", cached.solroVik);
        // The boxed Integer samples given to saveVoiceCache are read back as a primitive int array
        // in voiceContent.
        assertArrayEquals(new int[]{12, 40, 99}, cached.voiceContent);
        assertNull(VoiceCacheUtil.loadVoiceCache(8L));

        VoiceCacheUtil.clearVoiceCache(7L);
        assertNull(VoiceCacheUtil.loadVoiceCache(7L));
    }

    @Test
    public void voiceWithoutSamplesIsNotCached() {
        // With an empty sample array the save stores nothing, so the load below gives null, as it
        // does for an unknown user.
        VoiceCacheUtil.saveVoiceCache(9L, "https://voice.example/9.feature", new Integer[0], false);

        assertNull(VoiceCacheUtil.loadVoiceCache(9L));
    }
}
