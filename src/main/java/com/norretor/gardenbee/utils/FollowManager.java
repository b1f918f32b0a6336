/*
 * Sends follow and unfollow requests for the user id held by CurrentLvAndExp and reports the
 * outcome to a TextCallback: onComplete on success, onText with the server message on failure.
 * Only a successful follow goes on to checkAttentionTasks. That step awards first-follow points
 * once and reports the updated weekly follow count, keeping the local CurrentLvAndExp values in
 * step with the server replies.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.util.Log;

import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.api.task.NewTask;
import com.norretor.gardenbee.api.task.WeeklyTask;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;

public class FollowManager {

    /**
     * Tag for log lines from the novice-task callbacks; the weekly success line logs under "Test".
     */
    private final String tag = "AttentionUtil";
    private FollowLoader followLoader;
    private AddPointAndExperience pointAndExperience;

    private CurrentLvAndExp currentLvAndExp;
    /**
     * Set before the first-follow award request and cleared in both of its callbacks. While it is
     * true, a second follow skips the award and falls to the weekly branch, so the 20 points are
     * not requested twice.
     */
    private boolean firstAttentionPending;

    public FollowManager(Context context) {
        followLoader = new FollowLoader();
        pointAndExperience = new AddPointAndExperience();
        currentLvAndExp = CurrentLvAndExp.getSelf(context);
    }

    /**
     * 增加关注，成功后检测任务
     * @param showID 关注对象的id
     */
    public void follow(String showID, final TextCallback callback) {
        followLoader.addFollow(currentLvAndExp.getUser_uuid(), showID, new ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody model) {
                // The caller is told of success before the task checks run; their outcome never
                // reaches the caller.
                callback.onComplete();
                checkAttentionTasks();
            }

            @Override
            public void onFailure(String errCode, String err) {
                callback.onText(err);
            }
        });

    }

    /**
     * 取消关注
     */
    public void unfollow(String showID, final TextCallback callback) {
        followLoader.delFollow(currentLvAndExp.getUser_uuid(), showID, new ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody model) {
                callback.onComplete();
            }

            @Override
            public void onFailure(String errCode, String err) {
                callback.onText(err);
            }
        });
    }

    /**
     * 任务检测
     */
    private void checkAttentionTasks() {
        // 0 means no weekly update. 20 (first follow) and 1 (weekly follow below the cap) both
        // lead to the same weekly submission; only zero versus nonzero is checked.
        int taskType = 0;
        //newTask
        if (currentLvAndExp.getIsFirstAttention() == 0 && !firstAttentionPending) {
            firstAttentionPending = true;
            //新手期关注加20分
            final int points = 20;
            taskType = 20;
            pointAndExperience.addIntegral(currentLvAndExp.getUser_uuid(), points, new ApiCallback<PointAndExperienceInBody>() {
                @Override
                public void onSuccess(PointAndExperienceInBody model) {
                    currentLvAndExp.changePoints(model.getPoint());
                    firstAttentionPending = false;
                    // Rechecked after the reply so the novice report is sent only if the flag is
                    // still 0 at that moment.
                    if (currentLvAndExp.getIsFirstAttention() == 0) {
                        currentLvAndExp.setIsFirstAttention(1);
                        // Every other first-time flag is copied from the current state and only
                        // attention is set to 1, so the report carries the full set.
                        NoviceTaskOutBody body = new NoviceTaskOutBody();
                        body.setFirstPraise(currentLvAndExp.getIsFirstPraise());
                        body.setFirstAttention(1);
                        body.setFirstChangeInfo(currentLvAndExp.getIsFirstChangeInfo());
                        body.setFirstCollect(currentLvAndExp.getIsFirstCollect());
                        body.setFirstCommit(currentLvAndExp.getIsFirstCommit());
                        body.setFirstPublish(currentLvAndExp.getIsFirstPublish());
                        new NewTask().submitNewTask(body, new ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody model) {
                                Log.d(tag, "succeed: 改变成功");
                            }

                            @Override
                            public void onFailure(String errCode, String err) {
                                Log.d(tag, "failed: 改变失败");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errCode, String err) {
                    firstAttentionPending = false;
                }
            });
        } else if (currentLvAndExp.getAttentionSizeWeekly() < 15) {
            //每日任务关注
            taskType = 1;
        }
        if (taskType != 0) {
            //周任务改变
            DailyTaskOutBody body = new DailyTaskOutBody();
            body.setPublicSizeWeekly(currentLvAndExp.getPublishSizeWeekly());
            body.setCommitSizeWeekly(currentLvAndExp.getCommitSizeWeekly());
            body.setPraiseSizeWeekly(currentLvAndExp.getPraiseSizeWeekly());
            // The server receives the count plus one, but the local count rises only after that
            // succeeds, so a failed submission leaves it unchanged.
            body.setAttentionSizeWeekly(currentLvAndExp.getAttentionSizeWeekly() + 1);
            new WeeklyTask().submitWeeklyTask(body, new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody model) {
                    Log.d("Test", "succeed: 修改每周日常任务限制次数成功");
                    currentLvAndExp.setAttentionSizeWeekly(currentLvAndExp.getAttentionSizeWeekly() + 1);
                }

                @Override
                public void onFailure(String errCode, String err) {
                    Log.d(tag, "failed: 修改每周日常任务限制次数失败");
                }
            });
        }
    }

}
