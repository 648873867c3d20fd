// Plain stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.4.0 needs Android native libraries).
package io.agora.rtc.video;

public class ChannelMediaInfo {
    public String channelName;
    public String token;
    public int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
