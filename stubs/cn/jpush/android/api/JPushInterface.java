// Stand-in for the JPush SDK's JPushInterface: binds the push alias of this device. No push
// service is contacted; the call is only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    /**
     * 设置别名
     * @param sequence 调用序号，用来在回调中对应这次调用
     * @param alias 别名(这里是用户id)
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.d("JPush", "setAlias: sequence=" + sequence + ", alias=" + alias);
    }
}
