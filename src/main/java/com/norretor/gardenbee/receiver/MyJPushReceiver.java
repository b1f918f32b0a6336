/*
 * Handles push broadcasts by their action string. Plain messages are only logged. An arriving
 * notification plays the device's default notification sound once. A tapped notification opens
 * NoticeActivity on the tab chosen by the message_type field of its JSON extra. Each call first
 * reads the notification id from the extras so it can be logged.
 */
package com.norretor.gardenbee.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import com.norretor.gardenbee.ui.activity.NoticeActivity;
import com.norretor.gardenbee.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    private static String tag = "JPushReceiver";
    private NotificationManager notificationManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // getInt yields 0 when the id extra is absent, so broadcasts that are not about a
        // notification log id 0.
        int id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        LogUtils.logLong(tag, "推送id" + id);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(tag, "onReceive: EXTRA_MESSAGE: " + bundle.getString("cn.jpush.android.MESSAGE"));
            Log.d(tag, "onReceive: EXTRA_EXTRA: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 推送收到执行相应逻辑
            // 1.获取音频Uri
            try {
                MediaPlayer mediaPlayer = null;
                // If the sound cannot be opened, create returns null and the next call raises a
                // NullPointerException. The outer catch absorbs it, so the broadcast still
                // completes.
                try {
                    // MediaPlayer.create returns an already prepared player
                    mediaPlayer = MediaPlayer.create(context,
                            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
                    // Looping is off, so the sound plays a single time.
                    mediaPlayer.setLooping(false);

                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.logLong(tag, "点击推送数据");
            //点击页面跳转
            try {
                // If the message_type key is missing, getString throws JSONException, which is
                // caught below, so nothing opens.
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                LogUtils.logLong(tag, "点击推送数据1: " + bundle.getString("cn.jpush.android.EXTRA"));
                // message_type selects the NoticeActivity tab: push_like gives tagIndex 0,
                // push_comment gives 1 and push_system gives 2, each with its own title. Any other
                // value opens nothing; for example, push_comment starts the activity with tagIndex
                // 1.
                if ("push_like".equals(jsonObject.getString("message_type"))) {
                    Intent noticeIntent = new Intent(context, NoticeActivity.class);
                    noticeIntent.putExtra("tagIndex", 0);
                    noticeIntent.putExtra("title", "赞");
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs the new-task flag.
                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noticeIntent);
                } else if ("push_comment".equals(jsonObject.getString("message_type"))) {
                    Intent noticeIntent = new Intent(context, NoticeActivity.class);
                    noticeIntent.putExtra("tagIndex", 1);
                    noticeIntent.putExtra("title", "评论和@");
                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noticeIntent);
                } else if ("push_system".equals(jsonObject.getString("message_type"))) {
                    Intent noticeIntent = new Intent(context, NoticeActivity.class);
                    noticeIntent.putExtra("tagIndex", 2);
                    noticeIntent.putExtra("title", "通知消息");
                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noticeIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
