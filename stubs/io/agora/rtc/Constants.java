// Plain stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.4.0 needs Android native libraries,
// so it cannot load under Robolectric). Only the constants the app uses.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public enum AudioProfile {
        DEFAULT, SPEECH_STANDARD, MUSIC_STANDARD, MUSIC_STANDARD_STEREO, MUSIC_HIGH_QUALITY,
        MUSIC_HIGH_QUALITY_STEREO
    }

    public enum AudioScenario {
        DEFAULT, CHATROOM_ENTERTAINMENT, EDUCATION, GAME_STREAMING, SHOWROOM, CHATROOM_GAMING
    }
}
