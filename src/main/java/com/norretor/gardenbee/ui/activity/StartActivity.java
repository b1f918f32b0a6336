/*
 * Runs the launch screen and decides between login and the main screen. It reads the stored user
 * id and IM token from preferences. If either is the "null" sentinel, it goes straight to login.
 * Otherwise it reconnects RongIM with the token and loads the user's profile. A loaded active
 * profile schedules the main screen after 1500 ms, a load failure schedules login after 1000 ms,
 * and a "-1" status shows a dialog and stays put. Entering the main screen sets the push alias,
 * starts several background syncs and daily/weekly cap resets, then finishes this activity.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.task.CleanHighestRecords;
import com.norretor.gardenbee.api.task.CleanWeeklyTask;
import com.norretor.gardenbee.api.task.NewTaskInfo;
import com.norretor.gardenbee.api.task.WeeklyTaskInfo;
import com.norretor.gardenbee.api.user.UserInfo2;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskInBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskInBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.userInfo.UserInfoInBody;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.PreferenceUtils;
import com.norretor.gardenbee.utils.database.DataSyncer;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {

    private final String logTag = "StartActivity";
    /**
     * Message codes handled by handler; the three values only need to differ from each other.
     */
    private final int MSG_GO_MAIN = 0x10;
    private final int MSG_GO_LOGIN = 0x11;
    private final int MSG_CHECK_USER_INFO = 0x12;
    private PreferenceUtils prefs;
    private CurrentLvAndExp currentLvAndExp;

    private String imToken;
    private String userId;
    private ConfirmDialog dialog;

    /**
     * Set true only from the RongIM connect success callback; navigation does not wait on it.
     */
    private boolean imConnected = false;
    /**
     * Becomes true only after the profile loads with a status other than "-1"; MSG_CHECK_USER_INFO
     * enters the main screen only when this is set.
     */
    private boolean userInfoLoaded = false;

    /**
     * The handler runs the scheduled navigation on the thread whose looper it was created with,
     * which is the thread constructing the activity. Delayed messages therefore call
     * enterMainActivity or enterLoginActivity there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GO_MAIN:
                    enterMainActivity();
                    break;
                case MSG_GO_LOGIN:
                    enterLoginActivity();
                    break;
                case MSG_CHECK_USER_INFO:
                    Log.d("TAG", "userInfoFlag: " + userInfoLoaded);
                    if (userInfoLoaded) {
                        enterMainActivity();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        dialog = new ConfirmDialog(this);
        prefs = new PreferenceUtils(this);
        currentLvAndExp = CurrentLvAndExp.getSelf(getApplicationContext());

        // The string "null" is the default, so a missing key and a stored literal "null" are
        // treated alike as absent.
        imToken = (String) prefs.getValue("im_token", "null");
        userId = (String) prefs.getValue("user_id", "null");
        Log.d("TAG", "token set: " + !"null".equals(imToken));
        Log.d("TAG", "uid = " + userId);
        // The user id is checked before the token; either one missing sends the user to login
        // without any network call.
        if ("null".equals(userId)) {
            Log.d("TAG", "uid为空");
            enterLoginActivity();

        } else if ("null".equals(imToken)) {
            Log.d("TAG", "token为空");
            enterLoginActivity();
        } else {

            if (!"null".equals(imToken) && !"null".equals(userId)) {
                // Ends any existing RongIM session before connecting with the stored token.
                RongIMClient.getInstance().logout();
                // The connect outcome does not block or change navigation; errors and a bad token
                // are only logged.
                RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("TAG", "onSuccess: 融云");
                        imConnected = true;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("TAG", "onError: 融云");
                    }

                    @Override
                    public void onTokenIncorrect() {
                        Log.d("TAG", "onTokenIncorrect: 融云");
                    }
                });
            }
            UserInfo2 userInfo2 = new UserInfo2();
            // The profile request starts right after the connect call and does not wait for it.
            userInfo2.loadUserInfo(userId, new ApiCallbacks.ApiCallback<UserInfoInBody>() {
                @Override
                public void onSuccess(UserInfoInBody inBody) {
                    UserInfo userInfo = inBody.getUser_info();
                    Log.d("TAG", "获取成功: " + userInfo.toString());
                    // The profile is stored in CurrentUser before the status check, so it is saved
                    // even for a disabled account.
                    CurrentUser.getSelf(StartActivity.this).setUserInfo(userInfo);
                    // Status "-1" shows a dialog and schedules nothing, so the app stays on this
                    // screen.
                    if ("-1".equals(inBody.getUser_info().getStatus())) {
                        dialog.showMessage("您的账号已被停用\n请联系客服电话0000-00000000");
                    } else {
                        userInfoLoaded = true;
                        // The 1500 ms delay keeps the launch screen visible at least that long
                        // after the profile arrives.
                        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 1500);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.d("TAG", "failed: 获取用户信息失败");
                    // Any failure to load the profile leads to login after 1000 ms.
                    handler.sendEmptyMessageDelayed(MSG_GO_LOGIN, 1000);
                }
            });
        }
    }

    /**
     * 跳转主页
     */
    private void enterMainActivity() {
        com.umeng.a.c.a(userId);
        // Registers the user id as the JPush alias for this device.
        JPushInterface.setAlias(this, 101, userId);
        // These syncs start asynchronous work and are not awaited, so MainActivity starts while
        // they may still be running.
        syncDatabase();
        syncResetLimits();
        syncTasks();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen so Back from MainActivity does not return to it.
        finish();
    }

    /**
     * 跳转登录页面
     */
    private void enterLoginActivity() {
        Intent intent = new Intent(this, LoginAndRegister2Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 同步本地数据库
     */
    private void syncDatabase() {
        DataSyncer ds = new DataSyncer(this, userId);
        ds.sync();
    }

    /**
     * 重置经验、积分累加上限
     */
    private void syncResetLimits() {
        //重置累计经验上限
        String lastReset = (String) prefs.getValue("resetExperience", "null");
        // Compares today's date string with the one saved at the last reset. Any difference,
        // including the "null" default on first run, triggers a server reset of the daily
        // experience cap.
        String today = DateUtils2.getCurrentDate();
        if (!today.equals(lastReset)) {
            CleanHighestRecords clean = new CleanHighestRecords();
            clean.cleanDayHighestExperience(userId, new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(InBody inBody) {
                    Log.d(logTag, "succeed: 清空经验累加上限成功");
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.d(logTag, "failed: 清空经验累加上限失败");
                }
            });
            // Today is saved right after the request is sent, whatever its outcome, so a failed
            // reset is not retried on the same day.
            prefs.putValue("resetExperience", today);
        }

        //重置累计积分上限
        int lastResetPoint = (int) prefs.getValue("resetPoints", -1);
        // The -1 default never equals a real week number, so the first run always resets; for
        // example, stored 12 and current 13 trigger a reset.
        int thisWeek = DateUtils2.getWeekOfYear();
        if (lastResetPoint != thisWeek) {
            CleanHighestRecords clean = new CleanHighestRecords();
            clean.cleanWeekHighestIntegral(userId, new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(InBody inBody) {

                    Log.d(logTag, "succeed: 清空积分累加上限成功");
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.d(logTag, "failed: 清空积分累加上限失败");
                }
            });

            // The weekly task counts are reset on the server too; only on success is the local
            // weekly info cleared through currentLvAndExp.
            CleanWeeklyTask cleanWeeklyTask = new CleanWeeklyTask();
            cleanWeeklyTask.cleanWeeklyTask(userId, new ApiCallbacks.ApiCallback<InBody>() {

                @Override
                public void onSuccess(InBody inBody) {
                    Log.d(logTag, "succeed: 重置每周日常任务限制次数成功");
                    currentLvAndExp.cleanWeeklyInfo();
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.d(logTag, "failed: 重置每周日常任务限制次数失败");
                }
            });

            // The week is stored as soon as the requests are sent, independent of their callbacks.
            prefs.putValue("resetPoints", thisWeek);
        }
    }

    /**
     * 同步新手，日常任务信息
     */
    private void syncTasks() {
        //新手任务信息
        NewTaskInfo newTaskInfo = new NewTaskInfo();
        // On success the novice task state from the server replaces the local weekly novice state;
        // on failure nothing is done.
        newTaskInfo.getNewTaskInfo(userId, new ApiCallbacks.ApiCallback<NoviceTaskInBody>() {

            @Override
            public void onSuccess(NoviceTaskInBody inBody) {
                NoviceTaskOutBody task_info = inBody.getTask_info();
                Log.d(logTag, "succeed: " + task_info.toString());
                currentLvAndExp.synchronizeWeeklyNoviceTask(task_info);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });

        //日常任务信息
        WeeklyTaskInfo weeklyTaskInfo = new WeeklyTaskInfo();
        // Like the novice sync: success pushes the weekly daily task info into currentLvAndExp,
        // and failure is ignored.
        weeklyTaskInfo.getWeeklyTaskInfo(userId, new ApiCallbacks.ApiCallback<DailyTaskInBody>() {

            @Override
            public void onSuccess(DailyTaskInBody inBody) {
                Log.d(logTag, "succeed: 同步日常任务信息成功");
                currentLvAndExp.synchronizeWeeklyDailyTask(inBody.getTask_info());
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });

    }
}
