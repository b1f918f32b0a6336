// Stand-in for the UMeng analytics SDK's obfuscated com.umeng.a.c: the sign-in call made once the
// user is known. No analytics are collected; the call is only logged.
package com.umeng.a;

import android.util.Log;

public class c {

    /** 统计：用户登录(混淆名，对应以账号登录) */
    public static void a(String userId) {
        Log.d("UMeng", "onProfileSignIn: " + userId);
    }
}
