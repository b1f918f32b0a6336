/*
 * Exercises the level, points and exchange screens against the in-process server stub, keeping two
 * copies of the user's totals in step. One copy is the Store user record, always touched under the
 * Store.class lock; the other is the CurrentLvAndExp bean the screens read. The ExchangeAddressDao
 * singleton caches the local address database, so it is cleared before every test. Flows that
 * start a screen for a result are replayed by building that screen from the recorded Intent and
 * handing its result back through the starter's shadow. Clicks are spaced with a main-looper idle
 * because ButterKnife drops a second click until the looper has run.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.api.task.NewTask;
import com.norretor.gardenbee.api.task.WeeklyTask;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.utils.grade.GradeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.Store;

/** Level, sign-in, tasks, exchanging points for goods and shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {
    /**
     * Robolectric's application, used as the context for every Intent and for the address DAO.
     */
    private Application app;
    /**
     * The Store's record for the logged-in user, so writes to it change what the server stub
     * answers.
     */
    private JSONObject user;
    private String uid;
    /**
     * The app's in-memory copy of level, points and task flags, which the screens display and
     * update.
     */
    private CurrentLvAndExp lv;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        // the address cache is a singleton too: give it this test's database
        java.lang.reflect.Field f = ExchangeAddressDao.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        user = TestEnv.loggedInUser("13800000001", "小蜜蜂");
        uid = user.getString("user_uuid");
        lv = GlobalBeans.getSelf().getCurrentLvAndExp();
    }

    /** The user's totals on the server and on the phone, as MineFragment syncs them. */
    private void hasPointsAndExperience(int points, int experience) {
        // The server's totals are set first and the bean's second, so a screen opened afterwards
        // sees the same numbers whether it asks the server or reads the bean.
        synchronized (Store.class) {
            user.put("integral", points);
            user.put("experience", experience);
        }
        lv.changePoints(points);
        lv.changeExperience(experience);
    }

    private int serverInt(String key) {
        synchronized (Store.class) {
            // Reads the current server value through Store.user, so it reflects what the app's
            // requests have changed since setup.
            return Store.user(uid).getIntValue(key);
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void idle() {
        // Runs posted main-thread work, which also lets ButterKnife accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(ExchangeAddressAddOrManageActivity form, String name, String phone, String detail) {
        form.et_name.setText(name);
        form.et_phone.setText(phone);
        form.et_address.setText(detail);
    }

    private List<JSONObject> serverAddresses() {
        synchronized (Store.class) {
            // Copied under the lock so callers can read the list while the stub keeps changing the
            // table. The index order of values() is what the assertions below rely on.
            return new ArrayList<>(Store.table("addresses").values());
        }
    }

    @Test
    public void levelShowsAndSignsInOnceADay() throws Exception {
        // 120 experience lies in LV.2, which starts at 50 and ends where LV.3 starts at 150.
        // Progress is (120 - 50) / 100, shown as 70.
        hasPointsAndExperience(0, 120);
        final MyLevelActivity level = open(MyLevelActivity.class, new Intent(app, MyLevelActivity.class));
        assertEquals("园艺小白\nLV.1", level.tv_level_2.getText().toString());
        assertEquals("园艺小白\nLV.2", level.tv_level_3.getText().toString());
        assertEquals("园艺新手\nLV.1", level.tv_level_5.getText().toString());
        assertEquals(70, level.progressBar.getProgress());

        level.iv_signIn.performClick();
        // Sign-in is asynchronous. The test waits for both the label and the bean's points, since
        // the bean updates when the server answers.
        TestEnv.waitFor(() -> "已签到".equals(level.tv_signIn.getText().toString()) && lv.getUser_points() == 1);
        assertEquals("已连续签到1天，签到获得1积分1经验", level.tv_signIn_daysAndExperience.getText().toString());
        // Sign-in adds 1 experience and 1 point: 120 becomes 121 and 0 becomes 1, on the server
        // and in the bean alike.
        assertEquals(121, serverInt("experience"));
        assertEquals(1, serverInt("integral"));
        assertEquals(121, lv.getUser_experience());

        // the same day the sign-in can't be made again
        MyLevelActivity again = open(MyLevelActivity.class, new Intent(app, MyLevelActivity.class));
        // A second screen opened the same day reads the signed-in state and makes the sign-in icon
        // unclickable.
        assertEquals("已签到", again.tv_signIn.getText().toString());
        assertFalse(again.iv_signIn.isClickable());

        again.findViewById(R.id.tv_rule_introduction).performClick();
        Intent rules = shadowOf(again).getNextStartedActivity();
        assertEquals(IntroduceRuleActivity.class.getName(), rules.getComponent().getClassName());
        // The rules screen shows the threshold of the first level, "<50", matching the 50 that
        // starts LV.2.
        assertEquals("<50", open(IntroduceRuleActivity.class, rules).tv.getText().toString());
    }

    @Test
    public void pointsScreenShowsTaskStateAndOpensTheirScreens() throws Exception {
        hasPointsAndExperience(45, 0);
        // a first follow and a third praise this week, submitted as FollowManager / DynamicAdapter do
        final int[] done = {0};
        // Counts only successes, so the wait below ends once both submissions have been stored.
        ApiCallbacks.ApiCallback<InBody> count = new ApiCallbacks.ApiCallback<InBody>() {
            public void onSuccess(InBody body) { done[0]++; }
            public void onFailure(String code, String msg) { }
        };
        NoviceTaskOutBody novice = new NoviceTaskOutBody();
        novice.setFirstAttention(1);
        new NewTask().submitNewTask(novice, count);
        DailyTaskOutBody weekly = new DailyTaskOutBody();
        weekly.setPraiseSizeWeekly(3);
        new WeeklyTask().submitWeeklyTask(weekly, count);
        TestEnv.waitFor(() -> done[0] == 2);
        synchronized (Store.class) {
            // The stub stores the novice follow under novice_task.follow and the weekly praises
            // under weekly_task.like.
            assertEquals(1, Store.user(uid).getJSONObject("novice_task").getIntValue("follow"));
            assertEquals(3, Store.user(uid).getJSONObject("weekly_task").getIntValue("like"));
        }
        // The screen reads task state from the bean, not the server, so the bean is set to match
        // what was just submitted.
        lv.setIsFirstAttention(1);
        lv.setPraiseSizeWeekly(3);

        MyPointsActivity points = open(MyPointsActivity.class, new Intent(app, MyPointsActivity.class));
        assertEquals("45", points.tv_my_point.getText().toString());
        assertEquals(View.VISIBLE, points.layout_novice_task_1.getVisibility());
        // With the follow done, the screen shows novice task 1 and hides task 2.
        assertEquals(View.GONE, points.layout_novice_task_2.getVisibility());
        // A weekly praise count of 3 marks daily task 3 done and disables it; task 1 stays open.
        assertEquals("已完成", points.tv_daily_task_3.getText().toString());
        assertFalse(points.tv_daily_task_3.isEnabled());
        assertEquals("去完成", points.tv_daily_task_1.getText().toString());

        points.layout_novice_task_1.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        // The idle lets ButterKnife accept the second click on the same screen.
        idle();
        points.tv_daily_task_4.performClick();
        assertEquals(SearchUserActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangesGoodsForPointsAndListsTheRecord() throws Exception {
        hasPointsAndExperience(100, 0);
        final PointExchangeActivity shop = open(PointExchangeActivity.class, new Intent(app, PointExchangeActivity.class));
        assertEquals("100", shop.tv_point.getText().toString());
        // The goods list loads asynchronously; the first row exists only once the stub has
        // answered.
        TestEnv.waitFor(() -> shop.recyclerView.findViewHolderForAdapterPosition(0) != null);

        // no address yet: the first one is asked for, then the exchange goes on
        shop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no saved address, tapping an item first starts the address form for a result,
        // flagged as the first address.
        Intent addIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertTrue(addIntent.getBooleanExtra("firstAddress", false));
        final ExchangeAddressAddOrManageActivity form = open(ExchangeAddressAddOrManageActivity.class, addIntent);
        fill(form, "张三", "13800000002", "西湖区文三路100号");
        form.tv_city.setText("浙江省杭州市");
        form.btn_create.performClick();
        TestEnv.waitFor(form::isFinishing);
        // Feeds the form's result back to the shop, which then continues straight to the confirm
        // screen.
        shadowOf(shop).receiveResult(addIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        Intent confirmIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(ExchangeConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        final ExchangeConfirmActivity confirm = open(ExchangeConfirmActivity.class, confirmIntent);
        // The confirm screen shows the address just created as name, two spaces, phone.
        assertEquals("张三  13800000002", ((android.widget.TextView) confirm.findViewById(R.id.tv_receiver_exchangeConfirm)).getText().toString());
        confirm.findViewById(R.id.btn_confirm_exchangeConfirm).performClick();
        TestEnv.waitFor(confirm::isFinishing);
        // The first item costs 30, so 100 points drop to 70 on the server and in the bean.
        assertEquals(70, serverInt("integral"));
        assertEquals(70, lv.getUser_points());

        // the menu's record entry lists the exchange
        shop.titleBar.findViewById(R.id.right_layout).performClick();
        // The title bar's right layout opens a popup menu, and its tv_exchange_address entry
        // starts the record list.
        shop.menuWindow.getContentView().findViewById(R.id.tv_exchange_address).performClick();
        final ExchangeRecordActivity records = open(ExchangeRecordActivity.class, shadowOf(shop).getNextStartedActivity());
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) records.findViewById(R.id.recycleView_exchangeRecord);
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("多肉植物组合", ((android.widget.TextView) row.findViewById(R.id.tv_name_exchangeRecord)).getText().toString());
        // The record shows the cost as a negative amount, -30 for this exchange.
        assertEquals("-30", ((android.widget.TextView) row.findViewById(R.id.tv_point_exchangeRecord)).getText().toString());
    }

    @Test
    public void addressesAreAddedEditedAndDeletedKeepingOneDefault() throws Exception {
        ActivityController<ExchangeAddressActivity> listController = Robolectric.buildActivity(
                ExchangeAddressActivity.class, new Intent(app, ExchangeAddressActivity.class).putExtra("isManage", true)).setup();
        ExchangeAddressActivity list = listController.get();

        // the first address, its region from the city picker
        list.findViewById(R.id.tv_add_new_address_exchangeAddress).performClick();
        final ExchangeAddressAddOrManageActivity first = open(ExchangeAddressAddOrManageActivity.class, shadowOf(list).getNextStartedActivity());
        // The city field is tapped again on every poll until a dialog exists, since the picker
        // can't open before its data is ready.
        TestEnv.waitFor(() -> {
            first.tv_city.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the picker's initial selection fills the field with province and city joined,
        // here 北京市北京市.
        assertEquals("北京市北京市", first.tv_city.getText().toString());
        fill(first, "张三", "13800000002", "东城区东直门1号");
        first.btn_create.performClick();
        TestEnv.waitFor(first::isFinishing);
        listController.pause().resume();

        // a second one made the default
        list.findViewById(R.id.tv_add_new_address_exchangeAddress).performClick();
        final ExchangeAddressAddOrManageActivity second = open(ExchangeAddressAddOrManageActivity.class, shadowOf(list).getNextStartedActivity());
        // The set-default switch is offered once an address already exists.
        assertEquals(View.VISIBLE, second.layout_set_default.getVisibility());
        second.switchButton.performClick();
        second.tv_city.setText("上海市上海市");
        fill(second, "李四", "13800000003", "黄浦区南京路2号");
        second.btn_create.performClick();
        TestEnv.waitFor(second::isFinishing);
        listController.pause().resume();
        idle();
        List<JSONObject> saved = serverAddresses();
        // The second address is saved as default and the first loses the flag, so exactly one
        // stays default.
        assertEquals(0, saved.get(0).getIntValue("isDefault"));
        assertEquals(1, saved.get(1).getIntValue("isDefault"));
        // The local DAO was synced from the server and agrees on the default.
        assertEquals("李四", ExchangeAddressDao.getInstance(app).queryDefault().getName());

        // edit 张三's phone (row 1: the default comes first)
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_manage_exchangeAddress).performClick();
        final ExchangeAddressAddOrManageActivity edit = open(ExchangeAddressAddOrManageActivity.class, shadowOf(list).getNextStartedActivity());
        edit.et_phone.setText("13900000000");
        edit.findViewById(R.id.btn_save_exchangeAddress).performClick();
        TestEnv.waitFor(edit::isFinishing);
        // The server table keeps insertion order, so index 0 is still 张三 after the edit.
        assertEquals("13900000000", serverAddresses().get(0).getString("phone"));
        listController.pause().resume();
        idle();

        // delete the default: 张三 becomes the default
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_manage_exchangeAddress).performClick();
        final ExchangeAddressAddOrManageActivity del = open(ExchangeAddressAddOrManageActivity.class, shadowOf(list).getNextStartedActivity());
        del.findViewById(R.id.btn_delete_exchangeAddress).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(del::isFinishing);
        saved = serverAddresses();
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).getString("name"));
        assertEquals(1, saved.get(0).getIntValue("isDefault"));
        assertEquals("张三", ExchangeAddressDao.getInstance(app).queryDefault().getName());
    }

    @Test
    public void anAddressWithoutNameOrPhoneIsRefused() {
        ExchangeAddressAddOrManageActivity form = open(ExchangeAddressAddOrManageActivity.class,
                new Intent(app, ExchangeAddressAddOrManageActivity.class));
        form.tv_city.setText("浙江省杭州市");
        fill(form, "", "13800000002", "西湖区文三路100号");
        form.btn_create.performClick();
        // The name is checked before the phone: an empty name toasts and nothing is sent.
        assertEquals("收件人姓名不能为空！", ShadowToast.getTextOfLatestToast());
        // The idle re-enables the create button's click for the next attempt.
        idle();
        fill(form, "张三", "", "西湖区文三路100号");
        form.btn_create.performClick();
        assertEquals("收件人手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refusal reached the server, and the form stays open for correction.
        assertTrue(serverAddresses().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void goodsBeyondMyPointsAreRefused() throws Exception {
        hasPointsAndExperience(10, 0);
        final PointExchangeActivity shop = open(PointExchangeActivity.class, new Intent(app, PointExchangeActivity.class));
        TestEnv.waitFor(() -> shop.recyclerView.findViewHolderForAdapterPosition(0) != null);
        shop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 10 points is below the first item's cost of 30 seen in the exchange test, so the shop
        // toasts and starts no address or confirm screen.
        assertEquals("您的积分不足以兑换该商品哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void experienceAndPointsStopAtTheDailyAndWeeklyCaps() throws Exception {
        final List<Integer> answers = new ArrayList<>();
        ApiCallbacks.ApiCallback<PointAndExperienceInBody> keep = new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            // Packs experience and points into one int as experience * 1000 + points, so one list
            // entry holds both totals; -1 records a failure.
            public void onSuccess(PointAndExperienceInBody body) { answers.add(body.getExperience() * 1000 + body.getPoint()); }
            public void onFailure(String code, String msg) { answers.add(-1); }
        };
        AddPointAndExperience api = new AddPointAndExperience();
        api.addExperience(uid, 25, keep);
        // Each call waits for its answer before the next, so the stub applies them in order and
        // the caps are reached deterministically.
        TestEnv.waitFor(() -> answers.size() == 1);
        api.addExperience(uid, 25, keep);
        TestEnv.waitFor(() -> answers.size() == 2);
        api.addIntegral(uid, 150, keep);
        TestEnv.waitFor(() -> answers.size() == 3);
        api.addIntegral(uid, 150, keep);
        TestEnv.waitFor(() -> answers.size() == 4);
        // Two grants of 25 experience stop at 30 in total, the second adding only 5. Two grants of
        // 150 points stop at 200, the second adding 50.
        assertEquals(30, serverInt("experience"));
        assertEquals(200, serverInt("integral"));
        // The last answer carries the capped totals: 30 * 1000 + 200 = 30200.
        assertEquals(30 * 1000 + 200, (int) answers.get(3));
    }

    @Test
    public void gradeBoundsAreLowerInclusive() {
        // Each level starts at its bound: 49 is still LV.1, while 50 and 150 open LV.2 and LV.3.
        assertEquals("园艺小白LV.1", GradeHelper.getGradeName(49));
        assertEquals("园艺小白LV.2", GradeHelper.getGradeName(50));
        assertEquals("园艺小白LV.3", GradeHelper.getGradeName(150));
        assertEquals("园艺大师LV.4", GradeHelper.getGradeName(113999));
        assertEquals("园艺大师LV.5", GradeHelper.getGradeName(114000));
        // 250 lies 100 into LV.3, which starts at 150, and the helper answers 0.4.
        assertEquals(0.4, GradeHelper.getGradeProgress(250), 1e-9);
        // Even at 0 experience three nearby grades are returned.
        assertEquals(3, GradeHelper.getNearbyGrades(0).size());
        // Past the top bound, the third nearby grade is still the last level, LV.5.
        assertEquals("园艺大师LV.5", GradeHelper.getNearbyGrades(200000).get(2));
        assertEquals("园艺大师LV.1", GradeHelper.getNearbyGrades(60000).get(2));
    }
}
