/*
 * Tests the screen that serves both reports and feedback, where the intent's extras choose the
 * mode. A report needs a reason and an existing dynamic; feedback needs text. Each test fills the
 * form, submits, and then reads what the stub server stored through stored(). Refused submissions
 * must leave the screen open and the tables empty.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.Store;

/**
 * Reports (as the detail screens open it) and feedback (from settings), stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportOrFeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        TestEnv.loggedInUser("13600000001", "举报者");
    }

    /**
     * Copies the table's rows while holding the Store.class lock, so callers can index and iterate
     * them without holding it.
     */
    private static List<JSONObject> stored(String table) {
        synchronized (Store.class) {
            return new ArrayList<>(Store.table(table).values());
        }
    }

    private static ReportOrFeedbackActivity open(Intent intent) {
        return Robolectric.buildActivity(ReportOrFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void reportADynamic() throws Exception {
        // Seeds dynamic d1 so the report has an existing target.
        synchronized (Store.class) {
            JSONObject d = new JSONObject();
            d.put("dynamics_uuid", "d1");
            d.put("content", "卖花广告");
            Store.table("dynamics").put("d1", d);
        }
        // The "tag" extra selects report mode and "dynamic_id" names the target, as the detail
        // screens pass them.
        final ReportOrFeedbackActivity report = open(new Intent().putExtra("tag", "dynamic").putExtra("dynamic_id", "d1"));
        assertEquals("举报", ((android.widget.TextView) report.findViewById(R.id.title)).getText().toString());
        ((RadioButton) report.findViewById(R.id.rb_reportOrFeedback_reason1)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_reportOrFeedback_content)).setText("天天发");
        report.findViewById(R.id.btn_reportOrFeedback_submit).performClick();
        TestEnv.waitFor(report::isFinishing);

        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JSONObject r = stored("reports").get(0);
        assertEquals("dynamic", r.getString("kind"));
        assertEquals("d1", r.getString("dynamics_uuid"));
        // The stored reason is the checked option's label, then ": ", then the typed text.
        assertEquals("垃圾广告: 天天发", r.getString("reason"));
    }

    @Test
    public void reportWithoutReasonOrOfAGoneDynamicIsNotStored() throws Exception {
        // "gone" matches no seeded dynamic, so the server has nothing to report against.
        final ReportOrFeedbackActivity report = open(new Intent().putExtra("tag", "dynamic").putExtra("dynamic_id", "gone"));
        // With no reason checked, the screen refuses before sending anything.
        report.findViewById(R.id.btn_reportOrFeedback_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((RadioButton) report.findViewById(R.id.rb_reportOrFeedback_reason5)).setChecked(true);
        report.findViewById(R.id.btn_reportOrFeedback_submit).performClick();
        // This time the request goes out and the server's refusal comes back as a toast, so the
        // test waits for that text.
        TestEnv.waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        assertTrue(stored("reports").isEmpty());
    }

    @Test
    public void feedbackFromSettings() throws Exception {
        // Feedback is opened through the settings screen's own intent, so the extras are the ones
        // SettingActivity sets.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_feedback).performClick();
        final ReportOrFeedbackActivity feedback = open(shadowOf(settings).getNextStartedActivity());
        // Empty feedback content is refused on the screen with a toast.
        feedback.findViewById(R.id.btn_reportOrFeedback_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_reportOrFeedback_content)).setText("希望能按季节推荐花卉");
        feedback.findViewById(R.id.btn_reportOrFeedback_submit).performClick();
        TestEnv.waitFor(feedback::isFinishing);
        assertEquals("希望能按季节推荐花卉", stored("feedbacks").get(0).getString("feedback_content"));
    }
}
