/*
 * Defines the string tags that name events, grouped by feature under short headings. Each value
 * equals its constant's name and every value is distinct, so a received tag maps back to exactly
 * one constant. The class is final and holds only constants.
 */
package com.valletro.zalrivo.common.event;

/**
 * 事件名称
 */
public final class BusTag {

    /**
     * account
     */
    public static final String ACCOUNT_ERROR = "ACCOUNT_ERROR";

    /**
     * personal
     */
    public static final String PERSONAL_BACK = "PERSONAL_BACK";
    public static final String REFRESH_PHOTO_WALL = "REFRESH_PHOTO_WALL";

    /**
     * userInfo
     */
    public static final String USER_INFO_FOLLOW_SUCCESS = "USER_INFO_FOLLOW_SUCCESS";
    public static final String USER_INFO_UN_FOLLOW_SUCCESS = "USER_INFO_UN_FOLLOW_SUCCESS";
    public static final String USER_INFO_LIKE_STATE_CHANGED = "USER_INFO_LIKE_STATE_CHANGED";
    public static final String STAR_MATE_FIRED = "STAR_MATE_FIRED";

    /**
     * splashAd
     */
    public static final String SPLASH_AD_CLICKED = "SPLASH_AD_CLICKED";
    /**
     * Senders and listeners must share this constant, since the tag string is exactly the constant
     * name as spelled here.
     */
    public static final String SPLASH_AD_PLAY_EDN = "SPLASH_AD_PLAY_EDN";

    /**
     * audio track
     */
    public static final String PUBLISH_AUDIO_TRACK_SUCCESS = "PUBLISH_AUDIO_TRACK_SUCCESS";
    public static final String COMMENT_COUNT_UPDATE = "COMMENT_COUNT_UPDATE";
    public static final String AUDIO_TRACK_SQUARE_LIKE_STATE_CHANGED = "AUDIO_TRACK_SQUARE_LIKE_STATE_CHANGED";
    public static final String AUDIO_TRACK_ATTENTION_LIKE_STATE_CHANGED = "AUDIO_TRACK_ATTENTION_LIKE_STATE_CHANGED";
    public static final String AUDIO_TRACK_SUBMIT_SUCCESS = "AUDIO_TRACK_SUBMIT_SUCCESS";

    /**
     * match
     */
    public static final String MATCH_QUESTION_FAILED = "MATCH_QUESTION_FAILED";
    public static final String MATCH_ANSWER_NOTIFY = "MATCH_ANSWER_NOTIFY";
    public static final String MATCH_RECEIVE_NEW_MESSAGE = "MATCH_RECEIVE_NEW_MESSAGE";
    /**
     * Grouped under the match heading, though the headings are only comments and do not scope or
     * prefix the values.
     */
    public static final String MAIN_TAB_DOUBLE_CLICK = "MAIN_TAB_DOUBLE_CLICK";
    public static final String NEW_ME_FRAGMENT_REFRESH = "NEW_ME_FRAGMENT_REFRESH";

    public static final String FIRST_VOICE_RESULT = "FIRST_VOICE_RESULT";

    /**
     * Separate from USER_INFO_FOLLOW_SUCCESS; the two follow tags have different values, so a
     * listener for one does not hear the other.
     */
    public static final String OTHER_FOLLOW_SUCCESS = "OTHER_FOLLOW_SUCCESS";
    public static final String OTHER_UN_FOLLOW_SUCCESS = "OTHER_UN_FOLLOW_SUCCESS";

    /**
     * chat
     */
    public static final String CHAT_OTHER_USER_INFO_UPDATED = "CHAT_OTHER_USER_INFO_UPDATED";

    /**
     * character
     */
    public static final String UPDATE_CHARACTER_LABEL = "UPDATE_CHARACTER_LABEL";
    public static final String CHARACTER_ADD_CLICKED = "CHARACTER_ADD_CLICKED";
    /**
     * Add, edit and delete clicks for characters each get their own tag rather than sharing one
     * tag.
     */
    public static final String CHARACTER_EDIT_CLICKED= "CHARACTER_EDIT_CLICKED";
    public static final String CHARACTER_DELETE_CLICKED= "CHARACTER_DELETE_CLICKED";
    /**
     * dressup
     */
    public static final String DRESSUP_STORE_TO_BUY = "DRESSUP_STORE_TO_BUY";
}
