package com.valletro.zalrivo.common.data.model.nobility;

/**
 * A nobility rank just opened or renewed: the effect to play, who opened it and which rank.
 * Pushes from other users carry no renew flag and count as an opening.
 */
public class OpenNobilityInfo {
    private final String effect;
    private final long userId;
    private final String userName;
    private final String nobilityName;
    private final boolean renew;

    public OpenNobilityInfo(String effect, long userId, String userName, String nobilityName) {
        this(effect, userId, userName, nobilityName, false);
    }

    public OpenNobilityInfo(String effect, long userId, String userName, String nobilityName, boolean renew) {
        this.effect = effect;
        this.userId = userId;
        this.userName = userName;
        this.nobilityName = nobilityName;
        this.renew = renew;
    }

    public String getEffect() {
        return effect;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNobilityName() {
        return nobilityName;
    }

    public boolean isRenew() {
        return renew;
    }
}
