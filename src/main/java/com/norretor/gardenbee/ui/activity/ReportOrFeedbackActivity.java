/*
 * Serves both reporting and feedback, with the mode chosen by the "tag" extra that is read once in
 * onCreate. isReport decides the title, the hint and whether the reason group is shown. submit
 * applies the same test to send either plain feedback text or a report built from the checked
 * reason plus optional text. All requests share one callback factory, which shows the server's
 * message on failure and closes the screen on success.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.ReportRequest;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.ReportOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.FeedBackLoader;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * 举报或意见反馈, 由 "tag" 决定:
 * "dynamic" 举报动态 (dynamic_id), "commit" 举报评论 (dynamic_id, comment_id),
 * "user" 举报用户 (uuid), 其他 (设置页传 "feedback") 为意见反馈
 */
public class ReportOrFeedbackActivity extends BaseActivity {

    private String tag;
    private RadioGroup rg_reason;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_or_feedback);
        tag = getIntent().getStringExtra("tag");

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        rg_reason = (RadioGroup) findViewById(R.id.rg_reportOrFeedback_reason);
        et_content = (EditText) findViewById(R.id.et_reportOrFeedback_content);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Feedback hides the reason group, and submit never reads it in that mode.
        if (isReport()) {
            titleBar.setTitle(getString(R.string.report_title));
            et_content.setHint(getString(R.string.report_hint));
        } else {
            titleBar.setTitle(getString(R.string.feedback_title));
            et_content.setHint(getString(R.string.feedback_hint));
            rg_reason.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_reportOrFeedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private boolean isReport() {
        // Any other tag, including null when no extra was passed, means feedback.
        return "dynamic".equals(tag) || "commit".equals(tag) || "user".equals(tag);
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        if (!isReport()) {
            // Feedback needs text after trimming, whereas a report can be sent with a reason
            // alone.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.show(getString(R.string.feedback_empty));
                return;
            }
            new FeedBackLoader().sendFeedBack(content, callback(getString(R.string.feedback_done)));
            return;
        }

        // With nothing checked the id is -1, no view is found and the result is null, which
        // triggers the prompt.
        RadioButton checked = (RadioButton) findViewById(rg_reason.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.show(getString(R.string.report_choose_reason));
            return;
        }
        // 原因: 选中的一项, 有补充说明时接在后面
        String reason = checked.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            // For example, a reason R with extra text "spam" is sent as "R: spam".
            reason = reason + ": " + content;
        }
        ReportRequest request = new ReportRequest();
        ApiCallbacks.ApiCallback<InBody> done = callback(getString(R.string.report_done));
        // Read for every kind of report, though only dynamic and comment reports use it.
        String dynamicId = getIntent().getStringExtra("dynamic_id");
        if ("dynamic".equals(tag)) {
            request.report(new ReportOutBody(dynamicId, reason), done);
        } else if ("commit".equals(tag)) {
            request.reportComment(new ReportOutBody(dynamicId, getIntent().getStringExtra("comment_id"), reason), done);
        } else {
            ReportOutBody body = new ReportOutBody();
            body.setReport_user_uuid(getIntent().getStringExtra("uuid"));
            body.setReason(reason);
            request.reportPeople(body, done);
        }
    }

    private ApiCallbacks.ApiCallback<InBody> callback(final String doneMessage) {
        return new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody inBody) {
                // On failure the screen stays open with its input, so the user can submit again.
                ToastUtils.show(doneMessage);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }
        };
    }
}
