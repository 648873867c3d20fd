/*
 * Reads and writes app settings through SharedPreferenceUtils, addressed by a preferences file
 * name plus a key. Most values sit in the main "Zalrivo" file, while permission times, update
 * checks and room rule images each use a file of their own. One instance shares a static Context
 * that the first getInstance call takes from ConfigUtil.application, so that call must come after
 * the application is set. Each getter passes a fixed default and casts the result. Several values
 * are time stamps that isNeedCleanLastShowMomentTip, isNeedCleanSquareTip and isRequestAd compare
 * against the current clock.
 */
package com.valletro.zalrivo.common.data.share;

import android.content.Context;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.SystemUtil;

import timber.log.Timber;

/**
 * SharedPreferences管理类
 */
public class PreferencesManager {

    /**
     * Twelve hours in milliseconds, 43,200,000, the gap isRequestAd needs between ad requests.
     */
    private final long HALF_DAY = 12 * 60 * 60 * 1000L;

    /**
     * Shared by every accessor, and also the value getInstance checks to decide whether setup has
     * happened.
     */
    private static Context context;

    private static PreferencesManager instance;

    private static final String SP_NAME = "Zalrivo";

    private static final String ENV = "env";

    private static final String HOME_GENDER = "home_gender";

    private static final String LAST_PERMISSION_TIME = "last_permission_time";

    /**
     * Holds the same string as LAST_PERMISSION_TIME, but it is used only in the "check_update"
     * file and that one only in "permission", so the two values never overwrite each other.
     */
    private static final String LAST_CHECK_UPDATE_TIME = "last_permission_time";

    private static final String LAST_CHECK_UPDATE_VERSION = "last_permission_version";
    private static final String LAST_CHECK_CLICK_UPDATE_VERSION = "last_click_permission_version";

    private static final String LAST_SHOW_NOT_EMPTY_MOMENT = "last_show_not_empty_moment";
    private static final String LAST_SHOW_NOT_EMPTY_MOMENT_SQUARE = "last_show_not_empty_moment_square";

    private static final String LAST_TEENAGER_TIME = "last_teenager_time";

    private static final String OFFICIAL_ID = "official_id";

    private static final String MESSAGE_LIST_SORT_TYPE = "message_sort_type";

    private static final String MATCH_GUIDER_NEXT = "match_guider_next";

    private static final String MATCH_GUIDER_BEFORE = "match_guider_before";


    private static final String THIRD_GENDER = "third_gender";

    private static final String DEFAULT_AVATAR = "default_avatar";

    private static final String MATCH_GENDER = "match_gender";
    private static final String MATCH_MIN_AGE = "match_min_age";
    private static final String MATCH_MAX_AGE = "match_max_age";
    private static final String MATCH_INTRA_CITY = "match_intra_city";
    private static final String TAG_ACTIVITY_SHOW = "tag_activity_show";
    private static final String REQUEST_AD_TIME = "request_ad_time";

    // binddata房间的相关配置，使用单独的sp
    private static final String BINDDATE_ROOM_CONFIG_SP_NAME = "binddate_room_config";
    private static final String BINDDATE_ROOM_RULEIMAGE = "binddate_room_ruleimage";

    private PreferencesManager(Context context) {
        PreferencesManager.context = context;
    }

    /**
     * Builds an instance only while the static context is null; once the constructor stores a
     * non-null application, later calls return the same object. If ConfigUtil.application is still
     * null, a new instance is made on every call and the context stays null.
     */
    public static PreferencesManager getInstance() {
        if(PreferencesManager.context == null){
            instance = new PreferencesManager(ConfigUtil.application);
        }
        return instance;
    }

    /**
     * Generic write to any file and key through the shared context; the named accessors below do
     * the same with fixed names.
     */
    public void put(String spName, String key, Object object){
        SharedPreferenceUtils.put(PreferencesManager.context, spName, key, object);
    }

    /**
     * The caller casts the result, so the type it casts to must match the type stored under that
     * key.
     */
    public Object get(String spName, String key, Object defaultObject){
        return SharedPreferenceUtils.get(PreferencesManager.context, spName, key, defaultObject);
    }

    /**get config info*/
    public int getEnv() {
        // The (int) cast unboxes an Integer, so a value of another type stored under this key
        // throws ClassCastException; the same holds for the other casting getters.
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, ENV, 0);
    }

    /**set config info*/
    public void setEnv(int env){
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, ENV, env);
    }

    /**get HomeGender info*/
    public int getHomeGender() {
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, HOME_GENDER, 0);
    }

    /**set HomeGender info*/
    public void setHomeGender(int gender) {
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, HOME_GENDER, gender);
    }
    /**get current teenager time*/
    public long getLastTeenagerTime(){
        return (long) SharedPreferenceUtils.get(context, SP_NAME, LAST_TEENAGER_TIME, 0L);
    }

    /**set current teenager time*/
    public void setLastTeenagerTime(long lastTeenagerTime){
        SharedPreferenceUtils.put(context, SP_NAME, LAST_TEENAGER_TIME, lastTeenagerTime);
    }

    /**get last permission time*/
    public long getLastPermissionTime(){
        // A default of -1 lets callers tell a time that was never saved from a real one.
        return (long) SharedPreferenceUtils.get(context, "permission", LAST_PERMISSION_TIME, -1l);
    }

    /**set last permission time*/
    public void setLastPermissionTime(long time) {
        SharedPreferenceUtils.put(context, "permission", LAST_PERMISSION_TIME, time);
    }

    /**get last_check_update time*/
    public long getLastUpdateTime(){
        return (long) SharedPreferenceUtils.get(context, "check_update", LAST_CHECK_UPDATE_TIME, -1l);
    }

    /**set last_check_update time*/
    public void setLastUpdateTime(long time) {
        SharedPreferenceUtils.put(context, "check_update", LAST_CHECK_UPDATE_TIME, time);
    }

    /**get last_check_update version*/
    public int getUpdateVersionCode(){
        // The version codes in this file also default to -1 when nothing has been saved.
        return (int) SharedPreferenceUtils.get(context, "check_update", LAST_CHECK_UPDATE_VERSION, -1);
    }

    /**set last_check_update version*/
    public void setUpdateVersionCode(int versionCode) {
        SharedPreferenceUtils.put(context, "check_update", LAST_CHECK_UPDATE_VERSION, versionCode);
    }

    /**get click last_check_update version*/
    public int getClickUpdateVersionCode(){
        return (int) SharedPreferenceUtils.get(context, "check_update", LAST_CHECK_CLICK_UPDATE_VERSION, -1);
    }

    /**set click last_check_update version*/
    public void setClickUpdateVersionCode(int versionCode) {
        SharedPreferenceUtils.put(context, "check_update", LAST_CHECK_CLICK_UPDATE_VERSION, versionCode);
    }

    /**get official id*/
    public long getOfficialId() {
        // When no id has been saved, the fallback comes from
        // AppContextProvider.getPrimaryServiceId(), which is called on every read.
        return (long) SharedPreferenceUtils.get(context, SP_NAME, OFFICIAL_ID, AppContextProvider.getPrimaryServiceId());
    }

    /**set official id*/
    public void setOfficialId(long officialId) {
        LogInfo.log("请求config 官方消息的id: " + officialId);
        SharedPreferenceUtils.put(context, SP_NAME, OFFICIAL_ID, officialId);
    }

    /**
     * 设置binddata 房间规则的图片
     */
    public void setBinddateRoomRulePicture(String url) {
        SharedPreferenceUtils.put(context, BINDDATE_ROOM_CONFIG_SP_NAME, BINDDATE_ROOM_RULEIMAGE, url);
    }


    /**
     * 获取binddata 房间规则的图片
     */
    public String getBinddateRoomRulePicture() {
        return (String) SharedPreferenceUtils.get(context, BINDDATE_ROOM_CONFIG_SP_NAME, BINDDATE_ROOM_RULEIMAGE, "");
    }

    public boolean getFullFetched() {
        // Only markFullFetched writes this key, and it writes true, so the value turns false again
        // only when clear() empties the main file.
        boolean ff = (boolean) SharedPreferenceUtils.get(context, SP_NAME, "is_full_fetched", false);
        Timber.d("ff: " + ff);
        return ff;
    }

    public void markFullFetched() {
        SharedPreferenceUtils.put(context, SP_NAME, "is_full_fetched", true);
    }

    /**
     * 是否显示过
     * 返回版本号
     */
    public int getMatchGuiderNext() {
        // Returns the app version code stored by setMatchGuiderNext, or 0 if it was never set, so
        // a caller can compare it with the running version.
        return (int) SharedPreferenceUtils.get(context, SP_NAME, MATCH_GUIDER_NEXT, 0);
    }
    public void setMatchGuiderNext() {
        // Stores the running app's version code rather than a boolean, and reads it through
        // ConfigUtil.application rather than the stored context.
        SharedPreferenceUtils.put(context, SP_NAME, MATCH_GUIDER_NEXT, SystemUtil.getVersionCode(ConfigUtil.application));
    }

    /**
     * 是否显示过
     * 返回版本号
     */
    public int getMatchGuiderBefore() {
        // Same scheme as getMatchGuiderNext, under its own key.
        return (int) SharedPreferenceUtils.get(context, SP_NAME, MATCH_GUIDER_BEFORE, 0);
    }
    public void setMatchGuiderBefore() {
        SharedPreferenceUtils.put(context, SP_NAME, MATCH_GUIDER_BEFORE, SystemUtil.getVersionCode(ConfigUtil.application));
    }

    public int getMessageListSortType(){
        // Sort type 1 is used until a sort type is saved.
        return (int) SharedPreferenceUtils.get(context, SP_NAME, MESSAGE_LIST_SORT_TYPE, 1);
    }

    public void setMessageListSortType(int sortType){
        SharedPreferenceUtils.put(context, SP_NAME, MESSAGE_LIST_SORT_TYPE, sortType);
    }

    /**
     * Clears only the main "Zalrivo" file. The permission, check_update and binddate files are
     * left as they are. It uses the context passed in, not the stored one.
     */
    public void clear(Context context){
        SharedPreferenceUtils.clear(context, SP_NAME);
    }

    public int getThirdGender(){ return (int) SharedPreferenceUtils.get(context, SP_NAME, THIRD_GENDER, 0);}

    public void setThirdGender(int gender){
        SharedPreferenceUtils.put(context, SP_NAME, THIRD_GENDER, gender);
    }

    public String getDefaultAvatar(){
        return (String) SharedPreferenceUtils.get(context, SP_NAME, DEFAULT_AVATAR, "");
    }

    public void setDefaultAvatar(String url){
        SharedPreferenceUtils.put(context, SP_NAME, DEFAULT_AVATAR, url);
    }

    /*
    这里返回的是 对应的性别枚举值：
          PICK_GENDER_MALE = 1;
          PICK_GENDER_FEMALE = 2;
          PICK_GENDER_BOTH = 3;
     */
    public int getMatchHomeGender() {
        // The fallback is worked out from the current user in the database: user gender 1 gives 2,
        // user gender 2 gives 1, and any other value or no user gives 3.
        int gender = 3;
        User tempUser = UserManager.getInstance().getCurrentUserFromDb();
        if (tempUser != null) {
            if (tempUser.getGender() != 1) {
                if (tempUser.getGender() == 2) {
                    gender = 1;
                } else {
                    gender = 3;
                }
            } else {
                gender = 2;
            }
        }
        // A saved value always wins, so the computed gender is only the fallback, yet the database
        // lookup above still runs on every call.
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, MATCH_GENDER, gender);
    }
    public void setMatchHomeGender(int gender) {
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, MATCH_GENDER, gender);
    }

    public int getTagActivityShow() {
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, TAG_ACTIVITY_SHOW, 0);
    }
    public void setTagActivityShow(int isShow) {
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, TAG_ACTIVITY_SHOW, isShow);
    }

    public int getMatchMinAge() {
        // Unset ages fall back to a range of 18 to 25.
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, MATCH_MIN_AGE, 18);
    }
    public void setMatchMinAge(int age){
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, MATCH_MIN_AGE, age);
    }

    public int getMatchMaxAge() {
        return (int)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, MATCH_MAX_AGE, 25);
    }
    public void setMatchMaxAge(int age){
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, MATCH_MAX_AGE, age);
    }

    public boolean getIsIntraCity() {
        // Intra-city matching is off until it is saved as true.
        return (boolean)SharedPreferenceUtils.get(PreferencesManager.context, SP_NAME, MATCH_INTRA_CITY, false);
    }
    public void setIsIntraCity(boolean isIntraCity){
        SharedPreferenceUtils.put(PreferencesManager.context, SP_NAME, MATCH_INTRA_CITY, isIntraCity);
    }

    public long getLastShowNotEmptyMoment(Long userId) {
        // The user id is appended to the key, so each user has a separate time stamp; user 42
        // reads "last_show_not_empty_moment42", and a null id gives a key ending in "null".
        return (long) SharedPreferenceUtils.get(context, SP_NAME, LAST_SHOW_NOT_EMPTY_MOMENT + userId, 0L);
    }

    public void setLastShowNotEmptyMoment(Long userId, long time) {
        SharedPreferenceUtils.put(context, SP_NAME, LAST_SHOW_NOT_EMPTY_MOMENT + userId, time);
    }

    /**
     * @param userId 用户ID
     * @return 当前时间与上次记录的时间是否超过24小时
     */
    public boolean isNeedCleanLastShowMomentTip(Long userId) {
        // Twenty-four hours is 86,400,000 ms. With nothing saved the stored 0 makes this true at
        // any current time, and a time saved 25 hours ago also gives true.
        return System.currentTimeMillis() - getLastShowNotEmptyMoment(userId) > 60 * 60 * 24 * 1000l;
    }

    public long getLastMomentSquare() {
        return (long) SharedPreferenceUtils.get(context, SP_NAME, LAST_SHOW_NOT_EMPTY_MOMENT_SQUARE, 0L);
    }

    public void setLastMomentSquare(long time) {
        SharedPreferenceUtils.put(context, SP_NAME, LAST_SHOW_NOT_EMPTY_MOMENT_SQUARE, time);
    }

    /**
     * @return 当前时间与上次记录的时间是否超过24小时
     */
    public boolean isNeedCleanSquareTip() {
        // Same 24-hour rule as the per-user check, but with a single time stamp for the square.
        return System.currentTimeMillis() - getLastMomentSquare() > 60 * 60 * 24 * 1000l;
    }

    public boolean isRequestAd() {
        // Cast to Long, so this key must always hold a long value.
        Long lastAdTime = (Long) SharedPreferenceUtils.get(context, SP_NAME, REQUEST_AD_TIME, 0L);
        // A stored 0 means no ad request has been recorded yet, so the answer is true at once.
        if(lastAdTime == 0L){
            return true;
        }else{
            // Needs more than 12 hours since the last updateRequestAdTime: 13 hours ago gives
            // true, 11 hours ago gives false.
            return System.currentTimeMillis() - lastAdTime > HALF_DAY;
        }

    }

    public void updateRequestAdTime() {
        // isRequestAd keeps returning true until this stores the current time.
        SharedPreferenceUtils.put(context, SP_NAME, REQUEST_AD_TIME, System.currentTimeMillis());
    }
}
