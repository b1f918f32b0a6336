// Stand-in for the JPush SDK's JPushInterface: a plain local push service. It keeps the alias the
// app binds this device to; a push sent to that alias (deliverNotification, standing in for the
// push server reaching the device) is shown as a notification and announced to the app's
// receiver with the SDK's broadcasts: NOTIFICATION_RECEIVED when shown, NOTIFICATION_OPENED when
// tapped, with the extras the receiver reads (cn.jpush.android.NOTIFICATION_ID, .ALERT, .EXTRA).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class JPushInterface {
    private static final String CHANNEL = "jpush";
    private static String alias;
    private static int nextId = 1;

    /**
     * 设置别名
     * @param sequence 调用序号，用来在回调中对应这次调用
     * @param alias 别名(这里是用户id)
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.d("JPush", "setAlias: sequence=" + sequence + ", alias=" + alias);
        // Unlike the JPush SDK, which binds the alias through its server and reports the result
        // for this sequence to the app's receiver, this stub only stores the alias in a static
        // field, with no callback and no check of the value.
        JPushInterface.alias = alias;
    }

    /**
     * A push for toAlias reaching this device: ignored (false) unless this device has that alias;
     * otherwise shown in the status bar and broadcast to the app as received.
     * @param extras the push's extra JSON, e.g. {"message_type":"push_like"}
     */
    public static boolean deliverNotification(Context context, String toAlias, String title,
                                              String content, String extras) {
        if (toAlias == null || !toAlias.equals(alias)) {
            return false;
        }
        int id = nextId++;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent open = PendingIntent.getBroadcast(context, id,
                broadcast(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", id, title, content, extras), flags);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(open);
        manager.notify(id, builder.build());
        context.sendBroadcast(broadcast(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", id, title, content, extras));
        return true;
    }

    private static Intent broadcast(Context context, String action, int id, String title, String content, String extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", content);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        return intent;
    }
}
