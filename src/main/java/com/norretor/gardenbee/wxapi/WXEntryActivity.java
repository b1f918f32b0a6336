/*
 * Receives callbacks from the WeChat SDK. onCreate shows the layout, creates the API object,
 * registers the app and hands the launching intent to the SDK, which then calls onReq or onResp on
 * this activity. onNewIntent repeats that hand-off for intents that arrive while the activity
 * exists, so it relies on wxApi having been set in onCreate. onResp handles only share responses:
 * it shows a toast and closes the activity on success, cancel or denied authorization, and only
 * logs other outcomes.
 */
package com.norretor.gardenbee.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.norretor.gardenbee.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 日志标签
     */
    private String logTag = "WeiChat";
    /**
     * 微信API
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //初始化 ：
        setContentView(R.layout.activity_wxentry);
        // The same app id string is passed here and to registerApp; the false argument turns off
        // the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //处理从微信传回数据
        wxApi.handleIntent(getIntent(), this);
        Log.d(logTag, "进入 WXEntryActivity ");
    }


    /**
     * 微信发来请求的回调
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(logTag, "onReq: ");
        // Only null versus non-null is checked; the request's content is never read.
        if (baseReq != null) {
            Toast.makeText(this, "onReq有返回值", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "onReq无返回值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信响应的回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(logTag, "onResp: ");
        if (baseResp != null) {
            // 类型2：发送消息到微信（分享）的响应
            if (baseResp.getType() == 2) {
                // Success, cancel and denied authorization each show a toast and finish the
                // activity; send failure, general error, unsupported and unknown codes only log
                // and leave the activity open.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        Log.d(logTag, "onResp: 分享成功");
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        Log.d(logTag, "onResp: 发送失败");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        Log.d(logTag, "onResp: 一般错误");
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        Log.d(logTag, "onResp: 不支持错误");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Log.d(logTag, "onResp: 取消分享");
                        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Log.d(logTag, "onResp: 分享失败");
                        // Denied authorization shows the same cancel message as a user cancel.
                        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        Log.d(logTag, "onResp: 其他不可名状的情况");
                        break;
                }
            }
        } else {
            // A null response shows a toast but does not finish the activity.
            Toast.makeText(this, "onResp无返回值", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("API", "onNewIntent");
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
