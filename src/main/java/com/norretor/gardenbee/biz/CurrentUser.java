/*
 * Keeps the signed-in user's identity and profile in one shared instance, which is loaded from
 * preference storage when it is created and written back through the setters. The constructor
 * reads each stored key into fields and builds a UserInfo from them. Getters mostly read that
 * UserInfo, while setters update the field, the UserInfo and the stored value together. Callers
 * reach the instance through getSelf and fetch profile data with fetchBasicInfo and a
 * UserInfoListener.
 */
package com.norretor.gardenbee.biz;

import android.content.Context;

import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.utils.ACacheUtil;
import com.norretor.gardenbee.utils.PreferenceUtils;

/**
 * 用户登录信息 单例
 */
public class CurrentUser {

    /**
     * These are preference keys that the constructor and the setters must share, so renaming one
     * strands any value saved under the old key.
     */
    private final String USER_CID = "user_cid";
    private final String USER_UUID = "user_id";
    private final String USER_PWD = "user_pwd";
    private final String USER_PHONE = "user_phone";
    private final String USER_NAME = "user_name";
    private final String USER_GENDER = "user_gender";
    private final String USER_AVATAR = "user_avatar";
    private final String USER_CHARACTER = "user_character";
    private final String USER_BIRTHDAT = "user_birthday";
    private final String USER_EXPERIENVE = "user_experience";
    private final String USER_POINTS = "user_points";

    private String uid;
    private String password;
    private String phone;
    private String cid;
    private String nickName;
    private String userGender;
    private String avatar;
    private String character;
    private String birthday;
    private int experience;
    private int points;
    private UserInfo userInfo;

    private final Context context;
    private ACacheUtil aCacheUtil;
    private PreferenceUtils spUtils;

    private static CurrentUser self;

    /**
     * Missing keys fall back to "" or 0, so on a fresh install uid is "" and isLogin returns
     * false. The casts expect each key to hold a String or an Integer, as the setters write them.
     */
    public CurrentUser(Context context) {
        this.context = context;
        aCacheUtil = ACacheUtil.get(context);
        spUtils = new PreferenceUtils(context);

        uid = (String) spUtils.getValue(USER_UUID, "");
        password = (String) spUtils.getValue(USER_PWD, "");
        phone = (String) spUtils.getValue(USER_PHONE, "");
        nickName = (String) spUtils.getValue(USER_NAME, "");
        userGender = (String) spUtils.getValue(USER_GENDER, "");
        avatar = (String) spUtils.getValue(USER_AVATAR, "");
        character = (String) spUtils.getValue(USER_CHARACTER, "");
        birthday = (String) spUtils.getValue(USER_BIRTHDAT, "");
        experience = (Integer) spUtils.getValue(USER_EXPERIENVE, 0);
        points = (Integer) spUtils.getValue(USER_POINTS, 0);
        userInfo = new UserInfo(uid, nickName, userGender, birthday, avatar, character, phone, experience, points);
    }


    /**
     * The instance is created on the first call, and the context given then is the one kept;
     * contexts passed on later calls are ignored.
     */
    public static CurrentUser getSelf(Context context) {

        if (self == null) {
            self = new CurrentUser(context);
        }
        return self;
    }


    /**
     * A null argument never matches, even when this user's uid is also null after logout.
     */
    public boolean isCurUser(String uid) {
        return uid != null && uid.equals(this.uid);
    }

    /**
     * Only the identity values and the "im_token" key are cleared; nickname, avatar and the other
     * profile values stay in memory and in storage.
     */
    public void logout() {
        uid = null;
        password = null;
        phone = null;
        userInfo.setUser_uuid(null);
        userInfo.setPhone(null);
        spUtils.removeValue("im_token");
        spUtils.removeValue(USER_UUID);
        spUtils.removeValue(USER_PHONE);
        spUtils.removeValue(USER_PWD);
    }

    /**
     * Prefers the id inside UserInfo, which setUserInfo replaces, over the uid field, which
     * isLogin and isCurUser read.
     */
    public String getUid() {
        if (userInfo.getUser_uuid() != null) return userInfo.getUser_uuid();
        return uid;

    }

    public CurrentUser setUid(String uid) {
        this.uid = uid;
        userInfo.setUser_uuid(uid);
        spUtils.putValue(USER_UUID, uid);
        return this;
    }

    /**
     * Both null (after logout) and "" (nothing stored) count as logged out.
     */
    public boolean isLogin() {
        return uid != null && uid.length() > 0;
    }

    public String getPhone() {
        return userInfo.getPhone();
    }

    public void setPhone(String phone) {
        this.phone = phone;
        userInfo.setPhone(phone);
        spUtils.putValue(USER_PHONE, phone);
    }

    public String getPassword() {
        return password;
    }

    public CurrentUser setPassword(String password) {
        this.password = password;
        // Kept in memory only; a copy stored in plain text by an earlier version is removed.
        spUtils.removeValue(USER_PWD);
        return this;
    }

    public String getCid() {
        return cid;
    }

    public CurrentUser setCid(String cid) {
        this.cid = cid;
        spUtils.putValue(USER_CID, cid);
        return this;
    }


    /**
     * 获取用户基础信息
     *
     * @param listener 当获取成功时会回调 succeed()
     */
    public void fetchBasicInfo(final UserInfoListener listener) {

        // The constructor always builds a UserInfo, so this normally calls succeed() at once with
        // the cached data.
        if (userInfo != null) {
            notifySucceed(listener);
        } else {
            reloadBasic(listener);
        }
    }

    public void reloadBasic(UserInfoListener listener) {

        if (uid == null) {

        }
    }

    /**
     * A null listener is allowed, and the callback is then skipped.
     */
    private void notifySucceed(UserInfoListener listener) {
        if (listener != null)
            listener.succeed();
    }

    private void notifyFailed(UserInfoListener listener, String errorMsg) {
        if (listener != null)
            listener.failed(errorMsg);
    }

    public interface UserInfoListener {
        void failed(String errorMsg);

        void succeed();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores each field under its key so the next constructor run rebuilds the same profile. The
     * role name is saved under the character key and getInegral under the points key. The uid and
     * phone fields are not updated here.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        spUtils.putValue(USER_UUID, userInfo.getUser_uuid());
        spUtils.putValue(USER_NAME, userInfo.getNickname());
        spUtils.putValue(USER_AVATAR, userInfo.getAvatar());
        spUtils.putValue(USER_CHARACTER, userInfo.getRole_name());
        spUtils.putValue(USER_GENDER, userInfo.getGender());
        spUtils.putValue(USER_BIRTHDAT, userInfo.getBirthday());
        spUtils.putValue(USER_PHONE, userInfo.getPhone());
        spUtils.putValue(USER_EXPERIENVE, userInfo.getExperience());
        spUtils.putValue(USER_POINTS, userInfo.getInegral());
    }
}
