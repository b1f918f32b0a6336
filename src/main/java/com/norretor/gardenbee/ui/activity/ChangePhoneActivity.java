/*
 * Lets the user replace the account phone number: it shows the current number taken from the
 * launching intent, checks a new number, asks the server to text a code to it, then submits uid,
 * new number and code and hands the new number back to the caller. Text watchers decide when the
 * get-code control and the submit button are enabled. A worker thread posts one tick per second to
 * a Handler on the main thread, and that Handler draws the resend countdown. getCode must run
 * before changePhone, because newPhone is only captured there.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.CaptchaLoader;
import com.norretor.gardenbee.api.user.ReplacePhone;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.UpdatePhoneInBody;
import com.norretor.gardenbee.entity.UpdatePhoneOutBody;
import com.norretor.gardenbee.entity.login.CaptchaInBody;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.MyTitleBar;

public class ChangePhoneActivity extends BaseActivity {

    private final String className = "ChangePhoneActivity";
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.tv_changePhone_oldPhone)
    TextView tv_oldPhone;
    @BindView(R.id.tv_changePhone_getCode)
    TextView tv_getCode;
    @BindView(R.id.et_changePhone_newPhone)
    EditText et_newPhone;
    @BindView(R.id.et_changePhone_code)
    EditText et_code;
    @BindView(R.id.btn_config_changePhone)
    Button btn_changePhone;

    private ConfirmDialog dialog;

    private String oldPhone;
    private String newPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initViews();
        initTextWatchers();
    }

    private void initViews(){
        dialog = new ConfirmDialog(this);

        initTitleBar();

        oldPhone = getIntent().getStringExtra("userPhone");
        // The "userPhone" extra must be present and at least 11 characters long, otherwise the
        // call or substring throws; it is shown in 3-4-4 groups, e.g. "13812345678" becomes "138
        // 1234  5678".
        tv_oldPhone.setText(oldPhone.substring(0,3) + "  " + oldPhone.substring(3,7) + "  " + oldPhone.substring(7,11));

        SpannableString s_phoneInput = new SpannableString("请输入手机号码");
        SpannableString s_codeInput = new SpannableString("请输入短信验证码");
        // The size is 14 in dip units because the second argument is true; the same span object is
        // attached to both hints.
        AbsoluteSizeSpan hintSize = new AbsoluteSizeSpan(14,true);
        s_phoneInput.setSpan(hintSize,0,s_phoneInput.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s_codeInput.setSpan(hintSize,0,s_codeInput.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_newPhone.setHint(new SpannedString(s_phoneInput));
        et_code.setHint(new SpannedString(s_codeInput));
    }

    private void initTitleBar(){
        titleBar.setTitle(getResources().getString(R.string.changePhone));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_changePhone_getCode)
    void getCode(){
        newPhone = et_newPhone.getText().toString().trim();
        // Comparing with the old number before validating means a repeated number gets its own
        // toast instead of the invalid-number dialog.
        if(newPhone.equals(oldPhone)){
            ToastUtils.show("新号码不能和旧号码一样哦~");
        }else if(!ValidationUtils.isValidPhone(newPhone)){
            dialog.show(getString(R.string.write_correct_phone));
        }else {
            // The counter is reset before the worker starts so the loop condition holds, and the
            // control is disabled so a second tap cannot start another worker while one is
            // counting; the countdown begins before the server has answered.
            countdownSeconds = 60;
            new Thread(new CountdownTask()).start();
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(Color.parseColor("#9f9f9f"));
            sendCaptcha(newPhone);
        }

    }

    @OnClick(R.id.btn_config_changePhone)
    void changePhone(){
        // Only a minimum of 6 trimmed characters is checked here; the watcher on et_code already
        // keeps the button disabled unless the length is exactly 6.
        if(et_code.getText().toString().trim().length() < 6){
            dialog.show(getString(R.string.write_correct_phone));
        }else{
            try {
                // Uses the number captured by the last getCode call, not the current text of
                // et_newPhone, so edits made after requesting the code are not sent.
                UpdatePhoneOutBody out = new UpdatePhoneOutBody(GlobalBeans.getSelf().getCurrentUser().getUid(), this.newPhone);
                out.setCaptcha(et_code.getText().toString().trim());
                new ReplacePhone().replacePhone(out, new ApiCallbacks.ApiCallback<UpdatePhoneInBody>() {
                    @Override
                    public void onSuccess(UpdatePhoneInBody t) {
                        ToastUtils.show("换绑成功");
                        finishWithResult();
                    }

                    @Override
                    public void onFailure(String errCode, String errorText) {
                        ToastUtils.show("换绑失败！"+errorText);
                    }
                });
            } catch (Exception e) {
                // Anything thrown while building or sending the request, for example a missing
                // current user, is only logged and the screen stays open.
                Log.d("TAG", "changePhone: "+e);
            }

        }


    }

    private void initTextWatchers(){
        et_newPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the untrimmed text, while the validation trims it, so the control is
                // enabled only when the field holds exactly 11 characters that pass isValidPhone.
                if(s.length() == 11){
                    if(ValidationUtils.isValidPhone(et_newPhone.getText().toString().trim())){
                        tv_getCode.setTextColor(Color.parseColor("#8ad6cc"));
                        tv_getCode.setEnabled(true);
                    }else {
                        tv_getCode.setTextColor(Color.parseColor("#9f9f9f"));
                        ToastUtils.show("请输入正确的手机号码");
                        tv_getCode.setEnabled(false);
                    }
                }else if(s.length() > 11){
                    ToastUtils.show("请输入11位手机号码");
                    tv_getCode.setTextColor(Color.parseColor("#9f9f9f"));
                    tv_getCode.setEnabled(false);
                }else {
                    tv_getCode.setTextColor(Color.parseColor("#9f9f9f"));
                    tv_getCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling depends only on the length being exactly 6; sendCaptcha can also enable
                // the button after a successful send.
                if(s.length() == 6){
                    btn_changePhone.setBackground(getResources().getDrawable(R.drawable.btn_background_green_3));
                    btn_changePhone.setEnabled(true);
                }else {
                    btn_changePhone.setBackground(getResources().getDrawable(R.drawable.btn_background_gray));
                    btn_changePhone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void finishWithResult(){
        Intent data = new Intent();
        data.putExtra("userPhone",newPhone);
        // Result code 2 carries the new number under "userPhone", the same key this screen reads
        // the old number from.
        setResult(2,data);
        finish();
    }

    private void sendCaptcha(String phone){
        new CaptchaLoader().sendCaptchaForReplacePhone(phone, new ApiCallbacks.ApiCallback<CaptchaInBody>() {
            @Override
            public void onSuccess(CaptchaInBody t) {
                ToastUtils.show("验证码成功发送");
                Log.d("TAG", "succeed: " + t.getIsRegister());
                // isRegister is compared as the text "false", and getIsRegister must not return
                // null here or equals throws.
                if(t.getIsRegister().equals("false")) {
                    ToastUtils.showLong("该号码已经被注册");
                    countdownSeconds = 0;
                    btn_changePhone.setBackground(getResources().getDrawable(R.drawable.btn_background_gray));
                    btn_changePhone.setEnabled(false);
                    // A value of -1 makes the worker loop stop at its next check; the field and
                    // the get-code control are then reset so the user must enter another number.
                    countdownSeconds = -1;
                    et_newPhone.setText("");
                    tv_getCode.setText("获取验证码");
                    tv_getCode.setEnabled(false);
                    tv_getCode.setTextColor(Color.parseColor("#9f9f9f"));
                } else {
                    // On any other isRegister value the submit button is enabled at once, even
                    // before a code is typed.
                    btn_changePhone.setBackground(getResources().getDrawable(R.drawable.btn_background_green_3));
                    btn_changePhone.setEnabled(true);
                }

            }

            @Override
            public void onFailure(String errCode, String errorText) {
                ToastUtils.show("验证码发送失败"+errorText);
            }
        });
    }


    /**
     * Shared by the worker thread, which only reads it in its loop condition, and by the main
     * thread, which sets it in getCode, sendCaptcha and the handler.
     */
    int countdownSeconds = 60;
    // Updates the resend countdown on the get-code button once per tick
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The value is shown first and decremented afterwards, so starting from 60 the
                    // ticks show 60 down to 0; on the tick showing 0 the counter drops to -1 and
                    // the label switches to the resend text.
                    tv_getCode.setText(getString(R.string.regetCode)+"("+countdownSeconds+")");
                    countdownSeconds--;
                    if(countdownSeconds < 0){
                        tv_getCode.setText("重新发送");
                        tv_getCode.setEnabled(true);
                        tv_getCode.setTextColor(Color.parseColor("#8ad6cc"));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private class CountdownTask implements Runnable{
        @Override
        public void run() {
            // Each pass posts a tick and sleeps one second; the loop ends only after the handler
            // has decremented the counter below 0, and views are touched only by the handler on
            // the main thread.
            while (countdownSeconds >= 0){
                countdownHandler.sendEmptyMessage(1);
                SystemClock.sleep(1000);
            }
        }
    }

}
