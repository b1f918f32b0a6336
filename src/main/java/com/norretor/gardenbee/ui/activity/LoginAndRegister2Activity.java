/*
 * Finishes phone login with an SMS code. When the intent carries a phone number, one control asks
 * the server to send a code and another submits the phone and code together. A successful login
 * records the user, keeps the token and opens MainActivity. Without a phone number every tap sends
 * the user to step one instead, so getCode and login only ever run with userPhone set.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.user.SaveToken;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.login.CaptchaInBody;
import com.norretor.gardenbee.entity.login.LoginInBody;
import com.norretor.gardenbee.entity.login.LoginOutBody;
import com.norretor.gardenbee.entity.login.UpdateTokenInBody;
import com.norretor.gardenbee.entity.login.UpdateTokenOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.CaptchaLoader;
import com.norretor.gardenbee.net.LoginRequest;
import com.norretor.gardenbee.utils.PreferenceUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;

/**
 * 登录注册第二步: 短信验证码登录. 没有手机号 (从启动页来) 时先去第一步填手机号
 */
public class LoginAndRegister2Activity extends BaseActivity implements View.OnClickListener {

    private String userPhone;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register2);
        // Null when the screen opens without the extra. onClick tests this before anything else,
        // and in that case the label shows a prompt instead of a number.
        userPhone = getIntent().getStringExtra("userPhone");

        TextView tv_phone = (TextView) findViewById(R.id.tv_loginAndRegister2_phone);
        et_code = (EditText) findViewById(R.id.et_loginAndRegister2_code);
        tv_phone.setText(userPhone == null ? getString(R.string.login_enter_phone) : userPhone);
        tv_phone.setOnClickListener(this);
        findViewById(R.id.tv_loginAndRegister2_getCode).setOnClickListener(this);
        findViewById(R.id.btn_loginAndRegister2_login).setOnClickListener(this);
    }

    /**
     * The phone label, the get-code text and the login button share this listener. The label has
     * no branch of its own, so once a phone number is set, tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (userPhone == null) {
            // 先到第一步填手机号和图形验证码, 第一步再带着 userPhone 回到这里
            startActivity(new Intent(this, LoginAndRegister1Activity.class));
            finish();
        } else if (v.getId() == R.id.tv_loginAndRegister2_getCode) {
            getCode();
        } else if (v.getId() == R.id.btn_loginAndRegister2_login) {
            login();
        }
    }

    private void getCode() {
        // Each tap sends a new request. Success and failure are shown only as toasts, with the
        // server's message on failure.
        new CaptchaLoader().getCaptcha(userPhone, new ApiCallbacks.ApiCallback<CaptchaInBody>() {
            @Override
            public void onSuccess(CaptchaInBody body) {
                ToastUtils.show(getString(R.string.login_code_sent));
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void login() {
        String code = et_code.getText().toString().trim();
        // The code is trimmed first, so input made only of spaces is rejected here without sending
        // a request.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.login_enter_code));
            return;
        }
        new LoginRequest().login(new LoginOutBody(userPhone, code), new ApiCallbacks.ApiCallback<LoginInBody>() {
            @Override
            public void onSuccess(LoginInBody body) {
                String uid = body.getUser_info().getUser_uuid();
                // The uid and user info are stored in CurrentUser before MainActivity is started,
                // so they are in place when it opens.
                CurrentUser.getSelf(LoginAndRegister2Activity.this).setUid(uid).setUserInfo(body.getUser_info());
                // The token from the login reply is kept in preferences under "im_token" and also
                // sent to the server through SaveToken. No callback is given, so nothing here
                // waits on or reacts to that upload.
                new PreferenceUtils(LoginAndRegister2Activity.this).putValue("im_token", body.getToken());
                new SaveToken().saveToken(new UpdateTokenOutBody(uid, body.getToken()), null);
                startActivity(new Intent(LoginAndRegister2Activity.this, MainActivity.class));
                // Finishing removes this step from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
