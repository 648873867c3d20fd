/*
 * Gives each bindable property name a fixed integer id, from 0 for _all up to 22 for showEmoji, so
 * other code can refer to a property by number instead of by name.
 */
package com.xiaomi.mopermission;

/**
 * Holds only constants, and the ids are consecutive and unique, so a new property should take the
 * next free value, 23, to keep that rule.
 */
public class BR {

    public static final int _all = 0;

    public static final int choicePositionId = 1;

    public static final int seatStatus = 2;

    public final static int select = 3;

    public static final int data = 4;

    public static final int hasPublishMatchedUser = 5;

    public static final int hasRequest = 6;

    public static final int choiceState = 7;

    public static final int loopMode = 8;

    public static final int gameStep = 9;

    public static final int playState = 10;

    public static final int isMe = 11;

    public static final int isOnHost = 12;

    public static final int isBoss = 13;

    public static final int position = 14;

    public final static int gameStepSense = 15;

    public final static int isBoy = 16;

    public final static int quickLoginFunctionOpenState = 17;

    public final static int checkAgree = 18;

    public final static int changeNum = 19;

    public final static int diamondBalance = 20;

    public final static int showPoint = 21;

    public final static int showEmoji = 22;
}
