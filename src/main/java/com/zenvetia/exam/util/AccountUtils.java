/*
 * Keeps the signed-in user's profile, login flag, device identifiers, location choice and assorted
 * feature flags in app preferences through PreferenceUtil, one key per value, with each getter
 * passing its own default for an absent key. saveUserFromJson parses a User and hands it to
 * saveUser, which calls clearAccount first whenever the incoming user id differs from the stored
 * one, so a new account starts without the previous account's fields. Indicator flags are small
 * JSON objects stored under keys formed by joining the "indicator_14" prefix to the indicator
 * name. The URL helpers tag strings with the install channel read from manifest metadata and a
 * fixed version marker.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvetia.exam.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtils {

    /**
     * Keys for the continue-days counter and its timestamp; private, and clearAccount removes
     * both.
     */
    private static final String CONTINUE_DAYS = "CONTINUE_DAYS";
    private static final String LAST_CONTINUE_TIME = "LAST_CONTINUE_TIME";

    public static final String HAS_LOGIN = "has_login";
    public static final String LOCATIONID = "LOCATIONID";
    public static final String USER_ID = "userId";
    public static final String NICKNAME = "nickName";
    public static final String MOBILE = "mobile";
    public static final String ADDRESS = "address";
    public static final String BIRTHDAY = "birthday";
    public static final String SEX = "sex";
    public static final String USERNAME = "userName";
    public static final String SIGNATURE = "signature";
    public static final String PROVINCE_NAME = "provinceName";
    public static final String IMAGE_URL = "imageUrl";
    public static final String UUID = "uuid";
    public static final String VISIT_ID = "visitId";
    private static final String CITY_NAME = "cityName";
    private static final String LATLNG = "latlng";
    private static final String IS_TEACHER = "isTeacher";
    private static final String IS_VIP = "isVip";
    private static final String DEVICE_UUID = "device_uuid";
    /**
     * Stored as an int, not a boolean; getHasConfig returns 0 when it was never written.
     */
    private static final String HAS_CONFIG_USER = "has_config";

    /**
     * Prefix joined directly to an indicator name, so indicator "a" lives under the key
     * "indicator_14a".
     */
    private static final String INDICATOR_14 = "indicator_14";
    private static final String CHOOSE_LOCATION = "CHOOSE_LOCATION";
    private static final String AREA_FLAG = "area_flag";

    /**
     * Read with a default of true, so encryption counts as on until false is stored.
     */
    private static final String encryptStatus = "encryptStatus";
    private static final String DEVICE_TOKEN = "device_token";

    private static final String CONSULT_URL = "consulturl";

    private static final String USER_AUTH = "user_auth";

    private static final String EXAM_QUIZZES = "examQuizzes";

    private static final String LAUNCHER_SELECT_NEEDED = "launcher_select_needed";

    private static final String MAJOR_ID = "majorId";

    private static Long lastTime;

    public static void setDeviceToken(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(DEVICE_TOKEN, value);
    }

    public static String getDeviceToken(Context context) {
        return PreferenceUtil.getInstance(context).getString(DEVICE_TOKEN, "");
    }

    public static void setDeviceUuid(Context context, long value) {
        PreferenceUtil.getInstance(context).putLong(DEVICE_UUID, value);
        // The requests send getUuid, so the server's uuid is kept under that key too.
        setUuid(context, value);
    }

    /**
     * Returns -1 when no device uuid was ever stored, whereas getUuid returns 0 for the same
     * situation.
     */
    public static long getDeviceUuid(Context context) {
        return PreferenceUtil.getInstance(context).getLong(DEVICE_UUID, -1L);
    }

    public static void setUuid(Context context, long value) {
        PreferenceUtil.getInstance(context).putLong(UUID, value);
    }

    public static void setEncryptStatus(Context context, Boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(encryptStatus, value);
    }

    public static boolean isEncryptStatus(Context context) {
        // True on a fresh install; only an explicit setEncryptStatus(false) turns it off.
        return PreferenceUtil.getInstance(context).getBoolean(encryptStatus, true);
    }

    public static void setLatLng(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(LATLNG, value);
    }

    public static String getLatLng(Context context) {
        return PreferenceUtil.getInstance(context).getString(LATLNG, "");
    }

    public static void setCityName(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(CITY_NAME, value);
    }

    public static String getCityName(Context context) {
        return PreferenceUtil.getInstance(context).getString(CITY_NAME, "");
    }

    public static void setConsultUrl(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(CONSULT_URL, value);
    }

    /**
     * Uses the stored consult URL or, when none is stored, the built-in default address, and
     * always returns it with the buildChannelKey suffix appended.
     */
    public static String getConsultUrl(Context context) {
        String url = PreferenceUtil.getInstance(context).getString(CONSULT_URL,
                "http://store.sunlands.com/appsh5/daxiong-app/tiku-zixun.html?ADTAG=tiku.zikao");
        return buildChannelKey(context, url);
    }

    public static String buildChannelKey(Context context, String key) {
        //渠道号
        String channel = OSUtils.getMetaData(context, "InstallChannel");
        if (channel == null) {
            channel = "null";
        }
        return key + ".{" + channel + "}.{1.1.0.2}";
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceUtil.getInstance(context).getBoolean(HAS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(HAS_LOGIN, value);
    }

    public static String getUserId(Context context) {
        // "0" stands for no stored user; saveUser compares against this value, so the first
        // sign-in always differs from it.
        return PreferenceUtil.getInstance(context).getString(USER_ID, "0");
    }

    /**
     * Parses the stored id with Integer.valueOf, so it returns 0 when none is stored and throws
     * NumberFormatException if the stored string is not a decimal int; ExamAnswerDaoUtil uses this
     * value as the student id in its queries.
     */
    public static int getUserIdValue(Context context) {
        String userId = PreferenceUtil.getInstance(context).getString(USER_ID, "0");
        return Integer.valueOf(userId);
    }

    public static boolean isVip(Context context) {
        return PreferenceUtil.getInstance(context).getBoolean(IS_VIP, false);
    }

    public static void setVip(Context context, boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(IS_VIP, value);
    }

    public static boolean isTeacher(Context context) {
        return PreferenceUtil.getInstance(context).getBoolean(IS_TEACHER, false);
    }

    /**
     * Marking a user as teacher also marks them VIP; clearing the teacher flag leaves the VIP flag
     * as it was.
     */
    public static void setTeacher(Context context, boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(IS_TEACHER, value);
        if (value) {
            setVip(context, true);
        }
    }

    public static void setAreaFlag(Context context, boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(AREA_FLAG, value);
    }

    public static boolean isAreaFlag(Context context) {
        // Defaults to true until false is stored.
        return PreferenceUtil.getInstance(context).getBoolean(AREA_FLAG, true);
    }

    public static void setChooseLocation(Context context, String chooseLocation) {
        PreferenceUtil.getInstance(context).putString(AccountUtils.CHOOSE_LOCATION, chooseLocation);
    }

    public static String getChooseLocation(Context context) {
        // Falls back to a fixed city name when the user has never chosen a location.
        return PreferenceUtil.getInstance(context).getString(CHOOSE_LOCATION, "北京市");
    }

    /**
     * Reads the JSON stored for this indicator, using an empty object when nothing is stored or
     * the text does not parse (an empty string makes JSONObject throw), and writes back
     * {"name":true} unless the flag is already true, in which case nothing is written. For
     * indicator "a" the key "indicator_14a" ends up holding {"a":true}.
     */
    public static void markIndicator14(Context context, String indicatorName) {
        String json = getIndicatorValue(context, indicatorName);
        JSONObject indicatorJson;
        try {
            indicatorJson = new JSONObject(json);
        } catch (JSONException ignored) {
            indicatorJson = new JSONObject();
        }

        try {
            // getBoolean throws when the name is absent or not a boolean; the catch lets either
            // case fall through to setting it true.
            boolean value = indicatorJson.getBoolean(indicatorName);
            if (value) {
                return;
            }
        } catch (JSONException ignored) {
        }
        try {
            indicatorJson.put(indicatorName, true);
        } catch (JSONException ignored) {
        }
        PreferenceUtil.getInstance(context).putString(INDICATOR_14 + indicatorName, indicatorJson.toString());
    }

    public static String getIndicatorValue(Context context, String indicatorName) {
        return PreferenceUtil.getInstance(context).getString(INDICATOR_14 + indicatorName, "");
    }

    /**
     * Returns false for an empty stored value, unparseable JSON, or a missing or non-boolean
     * entry; true only once markIndicator14 has run for this name.
     */
    public static boolean isIndicatorSet(Context context, String indicatorName) {
        String json = getIndicatorValue(context, indicatorName);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            return new JSONObject(json).getBoolean(indicatorName);
        } catch (JSONException ignored) {
        }
        return false;
    }

    public static void setLocationId(Context context, int value) {
        PreferenceUtil.getInstance(context).putInt(LOCATIONID, value);
    }

    public static int getLocationId(Context context) {
        // 0 when no location id has been stored.
        return PreferenceUtil.getInstance(context).getInt(LOCATIONID, 0);
    }

    public static void setNickName(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(NICKNAME, value);
    }

    public static String getNickName(Context context) {
        return PreferenceUtil.getInstance(context).getString(NICKNAME, "");
    }

    public static void setImageUrl(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(IMAGE_URL, value);
    }

    public static void setBirthday(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(BIRTHDAY, value);
    }

    public static String getBirthday(Context context) {
        return PreferenceUtil.getInstance(context).getString(BIRTHDAY, "");
    }

    public static void setAddress(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(ADDRESS, value);
    }

    public static String getAddress(Context context) {
        return PreferenceUtil.getInstance(context).getString(ADDRESS, "");
    }

    public static void setSex(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(SEX, value);
    }

    public static String getSex(Context context) {
        return PreferenceUtil.getInstance(context).getString(SEX, "");
    }

    public static void setUserName(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(USERNAME, value);
    }

    public static void setSignature(Context context, String signature) {
        PreferenceUtil.getInstance(context).putString(SIGNATURE, signature);
    }

    public static String getUserName(Context context) {
        return PreferenceUtil.getInstance(context).getString(USERNAME, "");
    }

    public static void setProvinceName(Context context, String provinceName) {
        PreferenceUtil.getInstance(context).putString(PROVINCE_NAME, provinceName);
    }

    public static String getProvinceName(Context context) {
        return PreferenceUtil.getInstance(context).getString(PROVINCE_NAME, "");
    }

    public static void setUserId(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(USER_ID, value);
    }

    public static void setMobile(Context context, String value) {
        PreferenceUtil.getInstance(context).putString(MOBILE, value);
    }

    public static String getMobile(Context context) {
        return PreferenceUtil.getInstance(context).getString(MOBILE, "");
    }

    public static void setHasConfig(Context context, int value) {
        PreferenceUtil.getInstance(context).putInt(HAS_CONFIG_USER, value);
    }

    public static int getHasConfig(Context context) {
        // 0 when no config marker has been stored.
        return PreferenceUtil.getInstance(context).getInt(HAS_CONFIG_USER, 0);
    }

    public static void clearUserId(Context context) {
        PreferenceUtil.getInstance(context).remove(USER_ID);
    }

    public static void clearMobile(Context context) {
        PreferenceUtil.getInstance(context).remove(MOBILE);
    }

    public static void clearNickName(Context context) {
        PreferenceUtil.getInstance(context).remove(NICKNAME);
    }

    public static void clearUserName(Context context) {
        PreferenceUtil.getInstance(context).remove(USERNAME);
    }

    public static void clearImageUrl(Context context) {
        PreferenceUtil.getInstance(context).remove(IMAGE_URL);
    }

    public static void clearSex(Context context) {
        PreferenceUtil.getInstance(context).remove(SEX);
    }

    public static void clearAddress(Context context) {
        PreferenceUtil.getInstance(context).remove(ADDRESS);
    }

    public static void clearBirthday(Context context) {
        PreferenceUtil.getInstance(context).remove(BIRTHDAY);
    }

    public static void clearVip(Context context) {
        PreferenceUtil.getInstance(context).remove(IS_VIP);
    }

    private static void clearTeacher(Context context) {
        PreferenceUtil.getInstance(context).remove(IS_TEACHER);
    }

    public static void clearHasLogin(Context context) {
        PreferenceUtil.getInstance(context).remove(HAS_LOGIN);
    }

    public static void clearIndicator14(Context context) {
        PreferenceUtil.getInstance(context).remove(INDICATOR_14);
    }

    public static void clearLastContinueTime(Context context) {
        PreferenceUtil.getInstance(context).remove(LAST_CONTINUE_TIME);
    }

    public static void clearContinueDays(Context context) {
        PreferenceUtil.getInstance(context).remove(CONTINUE_DAYS);
    }

    /**
     * Removes the login flag, user id, contact and profile fields, VIP and teacher flags, the
     * indicator prefix key and both continue-day values; device token and uuids, location values,
     * encryption status, user auth, major id and the launcher flag stay in place.
     */
    public static void clearAccount(Context context) {
        clearHasLogin(context);
        clearUserId(context);
        clearMobile(context);
        clearAddress(context);
        clearBirthday(context);
        clearSex(context);
        clearNickName(context);
        clearUserName(context);
        clearAddress(context);
        clearBirthday(context);
        clearImageUrl(context);
        clearVip(context);
        clearTeacher(context);
        clearIndicator14(context);
        clearContinueDays(context);
        clearLastContinueTime(context);
    }

    /**
     * Whether the guide ends on the degree choice (LauncherSelectActivity) rather than the home
     * page. True until setLauncherSelectNeeded stores false.
     */
    public static boolean isLauncherSelectNeeded(Context context) {
        return PreferenceUtil.getInstance(context).getBoolean(LAUNCHER_SELECT_NEEDED, true);
    }

    public static void setLauncherSelectNeeded(Context context, boolean value) {
        PreferenceUtil.getInstance(context).putBoolean(LAUNCHER_SELECT_NEEDED, value);
    }

    /**
     * The id of the major the user picked; 0 when none is stored.
     */
    public static int getMajorId(Context context) {
        return PreferenceUtil.getInstance(context).getInt(MAJOR_ID, 0);
    }

    public static void saveMajorId(Context context, int majorId) {
        PreferenceUtil.getInstance(context).putInt(MAJOR_ID, majorId);
    }

    public static void markExamQuizzes(Context context) {
        // Only ever stores true; nothing in this class writes false back, and clearAccount does
        // not remove it.
        PreferenceUtil.getInstance(context).putBoolean(EXAM_QUIZZES, true);
    }

    public static boolean isExamQuizzes(Context context) {
        return PreferenceUtil.getInstance(context).getBoolean(EXAM_QUIZZES, false);
    }

    public static void setContinueDays(Context context, int value) {
        PreferenceUtil.getInstance(context).putInt(CONTINUE_DAYS, value);
    }

    public static int getContinueDays(Context context) {
        // 0 when no streak has been stored, including right after clearAccount.
        return PreferenceUtil.getInstance(context).getInt(CONTINUE_DAYS, 0);
    }

    public static void setLastContinueTime(Context context, long time) {
        PreferenceUtil.getInstance(context).putLong(LAST_CONTINUE_TIME, time);
    }

    public static long getLastContinueTime(Context context) {
        // When nothing is stored the current time is returned, so a fresh install or a cleared
        // account reads as if the last continue happened just now.
        return PreferenceUtil.getInstance(context).getLong(LAST_CONTINUE_TIME, System.currentTimeMillis());
    }

    /**
     * A null user is ignored. Otherwise the new id is compared with the stored one (default "0"):
     * e.g. stored "0" and new "123" differ, so clearAccount runs before the fields are written;
     * re-saving the same user just overwrites the fields without clearing.
     */
    private static void saveUser(Context context, User user) {
        if (user == null) {
            return;
        }

        if (!user.getUserID().equals(getUserId(context))) {
            clearAccount(context);
        }

        // This must come after the clear, because clearAccount also removes HAS_LOGIN and
        // USER_ID.
        setHasLogin(context, true);
        setUserId(context, user.getUserID());
        setMobile(context, user.getPhoneNumber());
        setAddress(context, user.getAddress());
        setBirthday(context, user.getBirthday());
        setSex(context, user.getSex());
        setNickName(context, user.getNickName());
        setUserName(context, user.getUserName());
        setSignature(context, user.getSignature());
        setImageUrl(context, user.getAvatar());
        // Only the VIP flag is taken from the user here; the teacher flag is left unchanged.
        setVip(context, user.isVip());
    }

    /**
     * A null result from User.parseFromJson reaches saveUser, which returns without writing
     * anything.
     */
    public static void saveUserFromJson(Context context, JSONObject srcUserData, String phoneNumber) {
        saveUser(context, User.parseFromJson(srcUserData, phoneNumber));
    }

    public static String appendChannelToUrl(Context context, String url) {
        //渠道号
        String channel = OSUtils.getMetaData(context, "InstallChannel");
        if (channel == null) {
            channel = "null";
        }

        String channelKey = "&channel={" + channel + "}&app_version={1.1.0.2}";
        String firstChannelKey = "?channel={" + channel + "}&app_version={1.1.0.2}";

        if (url == null) {
            return null;
        } else if (url.contains("?")) {
            return url + channelKey;
        } else {
            return url + firstChannelKey;
        }
    }

    public static String getVisitId(Context context) {
        return PreferenceUtil.getInstance(context).getString(VISIT_ID, "");
    }

    public static long getUuid(Context context) {
        // 0 when no uuid is stored; setDeviceUuid writes this key as well.
        return PreferenceUtil.getInstance(context).getLong(UUID, 0l);
    }

    static {
        lastTime = System.currentTimeMillis();
    }

    public static void setUserAuth(Context context, String userAuth) {
        PreferenceUtil.getInstance(context).putString(USER_AUTH, userAuth);
    }

    public static String getUserAuth(Context context) {
        return PreferenceUtil.getInstance(context).getString(USER_AUTH, "");
    }

    /**
     * Prefers the push registration id stored under a fixed key and falls back to the visit id
     * when that is empty; the result is "" when neither is stored.
     */
    public static String getPushToken(Context context) {
        String token = PreferenceUtil.getInstance(context).getString("xiaomi_push_regid", "");
        if (TextUtils.isEmpty(token)) {
            token = AccountUtils.getVisitId(context);
        }
        return token;
    }
}
