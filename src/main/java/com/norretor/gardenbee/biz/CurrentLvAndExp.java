/*
 * Keeps the signed-in user's level, experience, points, one-time novice task flags and weekly task
 * counters in memory, and mirrors each change into preferences through PreferenceUtils. getSelf
 * builds one shared instance lazily. Its Context constructor loads every value from storage with a
 * default of "" or 0, and later calls read the cached fields. The setters, the level, experience
 * and points changers and the two synchronize methods each write the field and the matching
 * preference key together, so an instance built later sees the same values. The clean methods
 * remove keys. The user_id, user_experience and user_points keys are shared with CurrentUser.
 */
package com.norretor.gardenbee.biz;

import android.content.Context;

import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.utils.PreferenceUtils;

/**
 * 用户等级、经验与任务信息 单例
 */
public class CurrentLvAndExp {

    /**
     * Preference keys. user_id, user_experience and user_points are the same strings CurrentUser
     * uses, so both classes read and write the same stored entries.
     */
    private final String USER_UUID = "user_id";
    private final String USER_LEVEL= "user_level";
    private final String USER_EXPERIENVE = "user_experience";
    private final String USER_POINTS = "user_points";
    private final String FIRST_PUBLISH = "first_publish";
    private final String FIRST_ATTENTION = "first_attention";
    private final String FIRST_PRAISE = "first_praise";
    private final String FIRST_COMMIT = "first_commit";
    private final String FIRST_COLLECT = "first_collect";
    private final String FIRST_CHANGE_INFO = "first_change_info";
    private final String PUBLISH_SIZE_WEEKLY = "publish_size_weekly";
    private final String COMMIT_SIZE_WEEKLY = "commit_size_weekly";
    private final String PRAISE_SIZE_WEEKLY = "praise_size_weekly";
    private final String ATTENTION_SIZE_WEEKLY = "attention_size_weekly";
    private final String ADD_FANS_SIZE_WEEKLY = "add_fans_size_weekly";

    /**
     * Cached copies of the stored values, loaded once per instance. A later write to storage by
     * another class is not seen here, except through getUser_uuid, which re-reads its key.
     */
    private String user_uuid;
    private String user_level;
    private int user_experience;
    private int user_points;
    /**
     * Novice flags are ints read with a default of 0, so a key that was never written reads as 0.
     * The stored values are whatever the setters or the server sync pass in.
     */
    private int isFirstPublish;
    private int isFirstAttention;
    private int isFirstCommit;
    private int isFirstPraise;
    private int isFirstCollect;
    private int isFirstChangeInfo;
    /**
     * Weekly counters, which also default to 0 when no key is stored.
     */
    private int publishSizeWeekly;
    private int commitSizeWeekly;
    private int praiseSizeWeekly;
    private int attentionSizeWeekly;
    private int addFansSizeWeekly;

    private Context context;
    private PreferenceUtils spUtils;

    private static CurrentLvAndExp self;

    /**
     * Loads every field from preferences, casting each result to the type of its default. If a key
     * held a value of another type, the cast would throw ClassCastException.
     */
    public CurrentLvAndExp(Context context) {
        this.context = context;
        spUtils = new PreferenceUtils(context);
        user_uuid = (String) spUtils.getValue(USER_UUID, "");
        user_level = (String) spUtils.getValue(USER_LEVEL, "");
        user_experience = (Integer) spUtils.getValue(USER_EXPERIENVE, 0);
        user_points = (Integer) spUtils.getValue(USER_POINTS, 0);
        isFirstPublish = (Integer) spUtils.getValue(FIRST_PUBLISH, 0);
        isFirstAttention = (Integer) spUtils.getValue(FIRST_ATTENTION, 0);
        isFirstCommit = (Integer) spUtils.getValue(FIRST_COMMIT, 0);
        isFirstPraise = (Integer) spUtils.getValue(FIRST_PRAISE, 0);
        isFirstCollect = (Integer) spUtils.getValue(FIRST_COLLECT, 0);
        isFirstChangeInfo = (Integer) spUtils.getValue(FIRST_CHANGE_INFO, 0);

        publishSizeWeekly = (Integer) spUtils.getValue(PUBLISH_SIZE_WEEKLY, 0);
        commitSizeWeekly = (Integer) spUtils.getValue(COMMIT_SIZE_WEEKLY, 0);
        praiseSizeWeekly = (Integer) spUtils.getValue(PRAISE_SIZE_WEEKLY, 0);
        attentionSizeWeekly = (Integer) spUtils.getValue(ATTENTION_SIZE_WEEKLY, 0);
        addFansSizeWeekly = (Integer) spUtils.getValue(ADD_FANS_SIZE_WEEKLY, 0);
        self = new CurrentLvAndExp(user_uuid, user_level, user_experience, user_points, isFirstPublish,
                isFirstAttention, isFirstCommit, isFirstPraise, isFirstCollect, isFirstChangeInfo, publishSizeWeekly,
                commitSizeWeekly, praiseSizeWeekly, attentionSizeWeekly, addFansSizeWeekly);
    }

    /**
     * Only assigns fields and creates no PreferenceUtils, so spUtils stays null here. Any setter,
     * clean method or getUser_uuid called on an instance built this way throws
     * NullPointerException.
     */
    public CurrentLvAndExp(String user_uuid, String user_level, int user_experience,
                           int user_points, int isFirstPublish, int isFirstAttention,
                           int isFirstCommit, int isFirstPraise, int isFirstCollect,
                           int isFirstChangeInfo, int publishSizeWeekly, int commitSizeWeekly,
                           int praiseSizeWeekly, int attentionSizeWeekly, int addFansSizeWeekly) {
        this.user_uuid = user_uuid;
        this.user_level = user_level;
        this.user_experience = user_experience;
        this.user_points = user_points;
        this.isFirstPublish = isFirstPublish;
        this.isFirstAttention = isFirstAttention;
        this.isFirstCommit = isFirstCommit;
        this.isFirstPraise = isFirstPraise;
        this.isFirstCollect = isFirstCollect;
        this.isFirstChangeInfo = isFirstChangeInfo;
        this.publishSizeWeekly = publishSizeWeekly;
        this.commitSizeWeekly = commitSizeWeekly;
        this.praiseSizeWeekly = praiseSizeWeekly;
        this.attentionSizeWeekly = attentionSizeWeekly;
        this.addFansSizeWeekly = addFansSizeWeekly;
    }


    /**
     * Creates the shared instance on the first call. Later calls return the same instance and
     * ignore the context argument.
     */
    public static CurrentLvAndExp getSelf(Context context) {

        if (self == null) {
            self = new CurrentLvAndExp(context);
        }
        return self;
    }

    /**
     * Unlike the other getters, this reads storage on every call. It returns "" until user_id is
     * stored, either by setUser_uuid here or by CurrentUser.setUid or setUserInfo, which write the
     * same key.
     */
    public String getUser_uuid() {
        // 登录后才写入 user_id，故每次从存储中读取
        user_uuid = (String) spUtils.getValue(USER_UUID, "");
        return user_uuid;
    }

    /**
     * Returns the preference key name, not the level. The level itself comes from getUser_level.
     */
    public String getUSER_LEVEL() {
        return USER_LEVEL;
    }

    public String getUser_level() {
        return user_level;
    }

    public int getUser_experience() {
        return user_experience;
    }

    public int getUser_points() {
        return user_points;
    }

    public int getIsFirstPublish() {
        return isFirstPublish;
    }

    public int getIsFirstAttention() {
        return isFirstAttention;
    }

    public int getIsFirstCommit() {
        return isFirstCommit;
    }

    public int getIsFirstPraise() {
        return isFirstPraise;
    }

    public int getIsFirstCollect() {
        return isFirstCollect;
    }

    public int getIsFirstChangeInfo() {
        return isFirstChangeInfo;
    }

    public int getPublishSizeWeekly() {
        return publishSizeWeekly;
    }

    public int getCommitSizeWeekly() {
        return commitSizeWeekly;
    }

    public int getPraiseSizeWeekly() {
        return praiseSizeWeekly;
    }

    public int getAttentionSizeWeekly() {
        return attentionSizeWeekly;
    }

    public int getAddFansSizeWeekly() {
        return addFansSizeWeekly;
    }

    /**
     * Updates the cache and storage together. Because the key is shared, this also changes the uid
     * that CurrentUser loads when it is next constructed.
     */
    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
        spUtils.putValue(USER_UUID, user_uuid);
    }

    /**
     * Every setter follows the same order, field first and then the preference key, so the
     * in-memory and stored values match once the call returns.
     */
    public void setIsFirstPublish(int isFirstPublish) {
        this.isFirstPublish = isFirstPublish;
        spUtils.putValue(FIRST_PUBLISH, isFirstPublish);
    }

    public void setIsFirstAttention(int isFirstAttention) {
        this.isFirstAttention = isFirstAttention;
        spUtils.putValue(FIRST_ATTENTION, isFirstAttention);
    }

    public void setIsFirstCommit(int isFirstCommit) {
        this.isFirstCommit = isFirstCommit;
        spUtils.putValue(FIRST_COMMIT, isFirstCommit);
    }

    public void setIsFirstPraise(int isFirstPraise) {
        this.isFirstPraise = isFirstPraise;
        spUtils.putValue(FIRST_PRAISE, isFirstPraise);
    }

    public void setIsFirstCollect(int isFirstCollect) {
        this.isFirstCollect = isFirstCollect;
        spUtils.putValue(FIRST_COLLECT, isFirstCollect);
    }

    public void setIsFirstChangeInfo(int isFirstChangeInfo) {
        this.isFirstChangeInfo = isFirstChangeInfo;
        spUtils.putValue(FIRST_CHANGE_INFO, isFirstChangeInfo);
    }

    public void setPublishSizeWeekly(int publishSizeWeekly) {
        this.publishSizeWeekly = publishSizeWeekly;
        spUtils.putValue(PUBLISH_SIZE_WEEKLY, publishSizeWeekly);
    }

    public void setCommitSizeWeekly(int commitSizeWeekly) {
        this.commitSizeWeekly = commitSizeWeekly;
        spUtils.putValue(COMMIT_SIZE_WEEKLY, commitSizeWeekly);
    }

    public void setPraiseSizeWeekly(int praiseSizeWeekly) {
        this.praiseSizeWeekly = praiseSizeWeekly;
        spUtils.putValue(PRAISE_SIZE_WEEKLY, praiseSizeWeekly);
    }

    public void setAttentionSizeWeekly(int attentionSizeWeekly) {
        this.attentionSizeWeekly = attentionSizeWeekly;
        spUtils.putValue(ATTENTION_SIZE_WEEKLY, attentionSizeWeekly);
    }

    public void setAddFansSizeWeekly(int addFansSizeWeekly) {
        this.addFansSizeWeekly = addFansSizeWeekly;
        spUtils.putValue(ADD_FANS_SIZE_WEEKLY, addFansSizeWeekly);
    }

    /**
     * Resets the level to "" and every counter and flag to 0. These are the values the constructor
     * would load once the keys are gone, so memory and storage agree. user_id is neither cleared
     * nor removed.
     */
    public void cleanLvAndExpInfo() {
        user_level = "";
        user_experience = user_points = isFirstPublish = isFirstAttention = isFirstPraise = isFirstCommit = isFirstCollect
                = isFirstChangeInfo = publishSizeWeekly = commitSizeWeekly = praiseSizeWeekly = attentionSizeWeekly = addFansSizeWeekly = 0;
        spUtils.removeValue(USER_LEVEL);
        spUtils.removeValue(USER_EXPERIENVE);
        spUtils.removeValue(USER_POINTS);
        spUtils.removeValue(FIRST_PUBLISH);
        spUtils.removeValue(FIRST_ATTENTION);
        spUtils.removeValue(FIRST_PRAISE);
        spUtils.removeValue(FIRST_COMMIT);
        spUtils.removeValue(FIRST_COLLECT);
        spUtils.removeValue(FIRST_CHANGE_INFO);
        spUtils.removeValue(PUBLISH_SIZE_WEEKLY);
        spUtils.removeValue(COMMIT_SIZE_WEEKLY);
        spUtils.removeValue(PRAISE_SIZE_WEEKLY);
        spUtils.removeValue(ATTENTION_SIZE_WEEKLY);
        spUtils.removeValue(ADD_FANS_SIZE_WEEKLY);
    }

    /**
     * Stores the given level as is, with no comparison to the current one, so an equal or lower
     * value also overwrites it.
     */
    public void upLevel(String level){
        this.user_level = level;
        spUtils.putValue(USER_LEVEL, level);
    }
    /**
     * Takes the new total, not an increment. changeExperience(120) with experience at 100 leaves
     * 120, not 220.
     */
    public void changeExperience(int exp){
        this.user_experience = exp;
        spUtils.putValue(USER_EXPERIENVE, exp);
    }
    /**
     * Works like changeExperience: points becomes the value passed, stored under user_points, a
     * key that CurrentUser also loads.
     */
    public void changePoints(int points){
        this.user_points = points;
        spUtils.putValue(USER_POINTS, points);
    }

    /**
     * 同步服务器新手任务信息
     */
    public void synchronizeWeeklyNoviceTask(NoviceTaskOutBody task){
        // Each flag is copied from the server body and stored at once. Each getter on the body is
        // called twice, once for the field and once for storage.
        this.isFirstPublish = task.getFirstPublish();
        spUtils.putValue(FIRST_PUBLISH, task.getFirstPublish());
        this.isFirstChangeInfo = task.getFirstChangeInfo();
        spUtils.putValue(FIRST_CHANGE_INFO, task.getFirstChangeInfo());
        this.isFirstCollect = task.getFirstCollect();
        spUtils.putValue(FIRST_COLLECT, task.getFirstCollect());
        this.isFirstCommit = task.getFirstCommit();
        spUtils.putValue(FIRST_COMMIT, task.getFirstCommit());
        this.isFirstAttention = task.getFirstAttention();
        spUtils.putValue(FIRST_ATTENTION, task.getFirstAttention());
        this.isFirstPraise = task.getFirstPraise();
        spUtils.putValue(FIRST_PRAISE, task.getFirstPraise());
    }

    /**
     * 同步服务器日常任务信息
     */
    public void synchronizeWeeklyDailyTask(DailyTaskOutBody task){
        // The body's publish count comes from getPublicSizeWeekly and is stored under
        // publish_size_weekly.
        this.publishSizeWeekly = task.getPublicSizeWeekly();
        spUtils.putValue(PUBLISH_SIZE_WEEKLY, task.getPublicSizeWeekly());
        this.commitSizeWeekly = task.getCommitSizeWeekly();
        spUtils.putValue(COMMIT_SIZE_WEEKLY, task.getCommitSizeWeekly());
        this.praiseSizeWeekly = task.getPraiseSizeWeekly();
        spUtils.putValue(PRAISE_SIZE_WEEKLY, task.getPraiseSizeWeekly());
        this.attentionSizeWeekly = task.getAttentionSizeWeekly();
        spUtils.putValue(ATTENTION_SIZE_WEEKLY, task.getAttentionSizeWeekly());
        this.addFansSizeWeekly = task.getAddFansSizeWeekly();
        spUtils.putValue(ADD_FANS_SIZE_WEEKLY, task.getAddFansSizeWeekly());
    }

    /**
     * 清除新手任务信息
     */
    public void cleanNoviceInfo() {
        // Removes the six novice keys, so an instance that loads afterwards reads each flag as 0.
        spUtils.removeValue(FIRST_ATTENTION);
        spUtils.removeValue(FIRST_CHANGE_INFO);
        spUtils.removeValue(FIRST_COLLECT);
        spUtils.removeValue(FIRST_COMMIT);
        spUtils.removeValue(FIRST_PRAISE);
        spUtils.removeValue(FIRST_PUBLISH);
    }

    /**
     * 清除周任务信息
     */
    public void cleanWeeklyInfo() {
        // Zeroes the weekly counters in memory and removes their keys, leaving novice flags,
        // level, experience and points untouched. A later load falls back to 0 for each counter.
        publishSizeWeekly = commitSizeWeekly = praiseSizeWeekly = attentionSizeWeekly = addFansSizeWeekly = 0;
        spUtils.removeValue(PUBLISH_SIZE_WEEKLY);
        spUtils.removeValue(COMMIT_SIZE_WEEKLY);
        spUtils.removeValue(PRAISE_SIZE_WEEKLY);
        spUtils.removeValue(ATTENTION_SIZE_WEEKLY);
        spUtils.removeValue(ADD_FANS_SIZE_WEEKLY);
    }
}
