/*
 * First step of phone sign-in. The user enters a phone number and types the characters of an image
 * captcha; when the code input reports the entry complete, the number is validated and the code
 * compared, and a match opens LoginAndRegister2Activity with the number attached. The captcha
 * image comes from the shared CaptchaGenerator and is redrawn on resume, on the refresh button and
 * after each error dialog closes. A separate path signs in through the Tencent SDK: login_qq
 * starts authorization, onActivityResult hands the result back to QqLoginListener, and that
 * listener stores the token on the shared Tencent instance and then requests the user's profile.
 */
package com.norretor.gardenbee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.utils.CaptchaGenerator;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.CodeInput;
import com.norretor.gardenbee.widget.DeleteEditText;
import com.norretor.gardenbee.widget.RoundImageView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegister1Activity extends Activity implements CodeInput.CodeInputCallback {
    /**
     * These fields are package-private because LoginAndRegister1Activity_ViewBinding assigns them
     * directly; they stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv_loginAndRegister1_codeImage)
    RoundImageView iv_codeImage;
    @BindView(R.id.et_loginAndRegister1_code)
    CodeInput et_code;
    @BindView(R.id.et_loginAndRegister1_Phone)
    DeleteEditText et_userPhone;
    /**
     * The check in onInputFinish asks this same generator for its code, so the image and the
     * expected code both come from this one instance.
     */
    private CaptchaGenerator imageCodeManager;
    private Bitmap codeBitmap;
    private ConfirmDialog messageDialog;
    /**
     * Trimmed phone text, read again on every completed code entry and sent on as the "userPhone"
     * extra.
     */
    private String userPhone;
    private Tencent tencent;
    /**
     * Created anew on each QQ button press; onActivityResult passes the result to whichever
     * listener is stored here.
     */
    private QqLoginListener qqLoginListener;
    private UserInfo userInfo;
    private final String logTag = "login";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register1);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // every view field below relies on it.
        ButterKnife.bind(this);
        tencent=Tencent.createInstance("YOUR_QQ_APP_ID",LoginAndRegister1Activity.this.getApplicationContext());
        imageCodeManager = CaptchaGenerator.getInstance();
        // onResume runs right after onCreate and calls refresh, so this first image is replaced at
        // once by a new one.
        codeBitmap = imageCodeManager.createCaptchaBitmap();
        iv_codeImage.setImageBitmap(codeBitmap);
        // Registers this activity so the code input calls onInputFinish when the captcha entry is
        // complete.
        et_code.setCodeInputListener(this);
        messageDialog = new ConfirmDialog(this);
        initPhoneHint();
    }

    /**
     * 初始化手机号码输入框的hint
     */
    private void initPhoneHint() {
        SpannableString s = new SpannableString("请输入手机号码");
        // The true argument makes 15 a dip value. The span covers the whole hint string, so it
        // sets the hint size without changing how typed text looks.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        s.setSpan(ass, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_userPhone.setHint(new SpannedString(s));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the captcha is redrawn and the entry cleared here, coming back from the next
        // screen or from any pause needs a new code; the old one cannot be reused.
        refresh();
        et_code.clearData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
    }

    @OnClick(R.id.iv_loginAndRegister1_refresh)
    void refresh() {
        iv_codeImage.setImageBitmap(imageCodeManager.createCaptchaBitmap());
    }

    @Override
    public void onInputFinish(Object sender, String code) {
        userPhone = et_userPhone.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(userPhone)) {
            messageDialog.showMessage(getString(R.string.write_correct_phone));
            // When the dialog is dismissed, this listener clears the entry and draws a new
            // captcha, so each failed attempt gets a new image.
            messageDialog.setDialogCancelListener(new ConfirmDialog.DialogCancelListener() {
                @Override
                public void onCancel() {
                    et_code.clearData();
                    refresh();
                }
            });
        }
        else if (code.equals(imageCodeManager.getCode())) {
            Intent intent = new Intent(this, LoginAndRegister2Activity.class);
            // The next screen receives the number under the key "userPhone"; the entry is not
            // cleared here, but onResume clears it when the user comes back.
            intent.putExtra("userPhone", userPhone);
            startActivity(intent);
        }
        else {
            messageDialog.showMessage(getString(R.string.image_code_error));
            messageDialog.setDialogCancelListener(new ConfirmDialog.DialogCancelListener() {
                @Override
                public void onCancel() {
                    et_code.clearData();
                    refresh();
                }
            });
        }
    }

    @Override
    public void onInput(Object sender, Character c, String content) {

    }
    @OnClick(R.id.iv_loginByQq)
    void login_qq(){
         qqLoginListener=new QqLoginListener();
        // Passes the "all" scope string. The same listener is later handed to the SDK in
        // onActivityResult, which routes the authorization outcome to it.
        tencent.login(LoginAndRegister1Activity.this,"all",qqLoginListener);

    }
    @OnClick(R.id.iv_loginByWeiXin)
    void login_weiXin(){

    }
    //登录回调监听
    private class QqLoginListener implements IUiListener{

        @Override
        public void onComplete(Object response) {
            ToastUtils.show("授权成功");
            // the response carries the access token, so it is not logged
            LogUtils.logLong(logTag,"response received");
            // The response is cast directly to JSONObject. openid, access_token and expires_in are
            // read as strings. If any key is missing, control jumps to the catch block, no token
            // is set and no profile is requested.
            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                Log.d(logTag,"openid: "+openID);
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                // Storing the openid and token on the shared Tencent instance lets getQQToken
                // return them for the UserInfo request below.
                tencent.setOpenId(openID);
                tencent.setAccessToken(accessToken, expires);
                QQToken qqtoken = tencent.getQQToken();
                userInfo = new UserInfo(getApplicationContext(),qqtoken);
                // The profile request is asynchronous, and its outcome is only logged or toasted;
                // nothing from it is stored.
                userInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        LogUtils.logLong(logTag,"登录成功"+response.toString());
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtils.logLong(logTag,"登录失败"+uiError.toString());

                        ToastUtils.show("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.logLong(logTag,"登录取消");
                        ToastUtils.show("登录取消");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            // Failure and cancellation only show a toast and change no state, so the user can
            // press the QQ button again.
            ToastUtils.show("授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("授权取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code used by the QQ login
        if (requestCode == 11101) {
                // Hands the returned data back to the SDK together with qqLoginListener, whose
                // onComplete, onError or onCancel then runs.
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        qqLoginListener);
                Tencent.handleResultData(data, qqLoginListener);
        }
        // super is still called for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
