package com.valletro.zalrivo.common;

/**
 * Release channel numbers reported to the server, and the channel that may open social rooms.
 */
public final class ConstantsChannel {
    static final String SPECIAL_PEIWAN_CHANNEL = "peiwan";

    private ConstantsChannel() {
    }

    /** The channel's number: the channel name itself when it is one, else "0". */
    public static String getChannelNumber(String channel) {
        return channel != null && channel.matches("\\d+") ? channel : "0";
    }

    public static boolean isSpecialPeiwanChannel() {
        return SPECIAL_PEIWAN_CHANNEL.equals(Constants.getChannel());
    }
}
