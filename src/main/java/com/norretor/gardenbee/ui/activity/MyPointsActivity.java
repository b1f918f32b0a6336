/*
 * Shows the user's points, a five-step daily sign-in streak, and lists of novice and weekly tasks,
 * and sends sign-in rewards to the server. onCreate binds the views and builds the preference
 * store, the shared CurrentLvAndExp and the request helper. It then loads the streak from four
 * preference keys and draws it. onResume hides finished tasks using counters read from
 * CurrentLvAndExp. Tapping the sign-in icon picks a reward from the streak length and fires two
 * independent requests: only the experience callback advances and saves the streak, while the
 * points callback only refreshes the total.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.PreferenceUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;

/**
 * define: 我的积分界面
 */
public class MyPointsActivity extends BaseActivity{

    /**
     * All views below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    @BindView(R.id.tv_my_point_getPointActivity)
    TextView tv_my_point;

    @BindView(R.id.iv_signIn_myLevel)
    CircleImageView iv_signIn;

    @BindView(R.id.tv_signIn_myLevel)
    TextView tv_signIn;

    /**
     * Wraps the five novice rows; onResume hides it as a whole once all five rows are hidden.
     */
    @BindView(R.id.layout_noviceTask)
    LinearLayout layout_novice_task;

    @BindView(R.id.layout_novice_task_1)
    RelativeLayout layout_novice_task_1;

    @BindView(R.id.layout_novice_task_2)
    RelativeLayout layout_novice_task_2;

    @BindView(R.id.layout_novice_task_3)
    RelativeLayout layout_novice_task_3;

    @BindView(R.id.layout_novice_task_4)
    RelativeLayout layout_novice_task_4;

    @BindView(R.id.layout_novice_task_5)
    RelativeLayout layout_novice_task_5;

    /**
     * Its background steps through bg_frame_1 to bg_frame_5 as the streak grows.
     */
    @BindView(R.id.layout_signIn_area)
    RelativeLayout layout_sign_in;

    /**
     * Weekly task buttons; markTaskCompleted relabels and disables them once their threshold is
     * met.
     */
    @BindView(R.id.tv_do_daily_task_1)
    TextView tv_daily_task_1;

    @BindView(R.id.tv_do_daily_task_2)
    TextView tv_daily_task_2;

    @BindView(R.id.tv_do_daily_task_3)
    TextView tv_daily_task_3;

    @BindView(R.id.tv_do_daily_task_4)
    TextView tv_daily_task_4;

    @BindView(R.id.tv_do_daily_task_5)
    TextView tv_daily_task_5;

    @BindView(R.id.tv_signInDay_myLevel)
    TextView tv_signIn_daysAndExperience;

    /**
     * The five date labels take indices 0 to 4 of the list passed to updateSignInView.
     */
    @BindView(R.id.tv_date_1_myLevel)
    TextView tv_date_1;

    @BindView(R.id.tv_date_2_myLevel)
    TextView tv_date_2;

    @BindView(R.id.tv_date_3_myLevel)
    TextView tv_date_3;

    @BindView(R.id.tv_date_4_myLevel)
    TextView tv_date_4;

    @BindView(R.id.tv_date_5_myLevel)
    TextView tv_date_5;

    /**
     * Five streak markers; the first four also carry "+N" reward labels set in applyFullProgress.
     */
    @BindView(R.id.tv_add_experience_1)
    TextView tv_add_experience_1;

    @BindView(R.id.tv_add_experience_2)
    TextView tv_add_experience_2;

    @BindView(R.id.tv_add_experience_3)
    TextView tv_add_experience_3;

    @BindView(R.id.tv_add_experience_4)
    TextView tv_add_experience_4;

    @BindView(R.id.tv_add_experience_5)
    TextView tv_add_experience_5;

    /**
     * Four connectors between the markers, recoloured per step by updateSignInProgress and
     * applyFullProgress.
     */
    @BindView(R.id.line_add_experience_1)
    View line_add_experience_1;

    @BindView(R.id.line_add_experience_2)
    View line_add_experience_2;

    @BindView(R.id.line_add_experience_3)
    View line_add_experience_3;

    @BindView(R.id.line_add_experience_4)
    View line_add_experience_4;

    /**
     * Shared holder read for the task flags, the user uuid and the points total, and updated with
     * server values after successful requests.
     */
    private CurrentLvAndExp currentLvAndExp;

    /**
     * Issues the addExperience and addIntegral requests used by requestSignIn.
     */
    private AddPointAndExperience pointsRequester;

    private final String logTag = "MyPointsActivity";

    /**
     * In-memory copy of the preference keys of the same names; restoreSignInState loads them and
     * the experience success callback increments them and writes them back.
     */
    private int signInDays;
    private String lastSignInDate;
    private int signInExperiences;
    private int signInPoints;

    /**
     * Chosen in restoreSignInState and reused by the sign-in success callback, so the redraw keeps
     * the same date labels.
     */
    private ArrayList<String> weekDates;

    private PreferenceUtils preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        // Must run before any bound view is touched.
        ButterKnife.bind(this);

        // Must come first: restoreSignInState and showPoints both use preferences and
        // currentLvAndExp.
        initData();

        initTitleBar();

        restoreSignInState();

        showPoints();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Counts finished novice tasks; a flag value of 1 means done.
        int count = 0;
        if(currentLvAndExp.getIsFirstPublish() == 1){
            layout_novice_task_1.setVisibility(View.GONE);
            count++;
        }
        if(currentLvAndExp.getIsFirstAttention() == 1){
            layout_novice_task_2.setVisibility(View.GONE);
            count++;
        }
        if(currentLvAndExp.getIsFirstPraise() == 1){
            layout_novice_task_3.setVisibility(View.GONE);
            count++;
        }
        if(currentLvAndExp.getIsFirstCommit() == 1){
            layout_novice_task_4.setVisibility(View.GONE);
            count++;
        }
        if(currentLvAndExp.getIsFirstChangeInfo() == 1){
            layout_novice_task_5.setVisibility(View.GONE);
            count++;
        }

        // Only when all five rows were hidden does the whole novice section go away.
        if(count == 5){
            layout_novice_task.setVisibility(View.GONE);
        }

        // Weekly thresholds: 3 publishes, comments and praises, 15 follows and 15 new fans. This
        // runs on every resume, so coming back from a task screen re-evaluates them.
        markTaskCompleted(tv_daily_task_1,currentLvAndExp.getPublishSizeWeekly() >= 3);
        markTaskCompleted(tv_daily_task_2,currentLvAndExp.getCommitSizeWeekly() >= 3);
        markTaskCompleted(tv_daily_task_3,currentLvAndExp.getPraiseSizeWeekly() >= 3);
        markTaskCompleted(tv_daily_task_4,currentLvAndExp.getAttentionSizeWeekly() >= 15);
        markTaskCompleted(tv_daily_task_5,currentLvAndExp.getAddFansSizeWeekly() >= 15);
    }

    /**
     * Acts only when isCompleted is true and never re-enables a button, so a button disabled here
     * stays disabled for the life of this activity.
     */
    private void markTaskCompleted(TextView taskButton , boolean isCompleted){

        if(isCompleted){
            taskButton.setText("已完成");
            taskButton.setBackgroundResource(R.drawable.btn_background_gray);
            taskButton.setEnabled(false);
        }
    }

    private void initTitleBar() {

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Removes the four stored streak keys. The fields and the drawn streak keep their current
        // values until restoreSignInState runs again in a later onCreate.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.removeValue("signInDays");
                preferences.removeValue("lastSignInDate");
                preferences.removeValue("signInExperiences");
                preferences.removeValue("signInPoints");
                ToastUtils.show("清空签到记录");
            }
        });
    }

    private void initData(){
        preferences = new PreferenceUtils(this);
        currentLvAndExp = CurrentLvAndExp.getSelf(getApplicationContext());
        pointsRequester = new AddPointAndExperience();
    }

    private void showPoints(){
        // The + "" turns the number into text; TextView.setText(int) would treat an int as a
        // string resource id.
        tv_my_point.setText(currentLvAndExp.getUser_points() + "");
    }

    /**
     * Restores the streak and chooses one of three layouts: already signed in today, streak still
     * alive (last sign-in yesterday), or starting over.
     */
    private void restoreSignInState(){

        // The default for a missing date is the literal text "null", not a null reference, so the
        // equals calls below cannot throw when the key is absent.
        signInDays = (int) preferences.getValue("signInDays",0);
        lastSignInDate = (String) preferences.getValue("lastSignInDate","null");
        signInExperiences = (int) preferences.getValue("signInExperiences",0);
        signInPoints = (int) preferences.getValue("signInPoints",0);

        Log.d(logTag,"signInDays: " + signInDays + ", lastSignInDate: " + lastSignInDate + ", signInExperiences: " + signInExperiences);

        // Signed in today, so today is already counted in signInDays. That is why signInDays-1 is
        // passed, while the yesterday branch passes signInDays. For example, a streak of 3 gives 2
        // here, but 3 if the last sign-in was yesterday.
        if(lastSignInDate.equals(DateUtils2.getCurrentDate())){
            iv_signIn.setClickable(false);
            tv_signIn.setText("已签到");
            iv_signIn.setImageResource(R.drawable.icon_sign_in_big_pre);
            weekDates = DateUtils2.getRecentDates(signInDays-1);
            updateSignInView(weekDates, signInDays,signInExperiences,signInPoints);
            updateSignInProgress(signInDays,true);
        }else{

            // Nothing recorded yet: empty summary and a blank progress bar.
            if(signInDays == 0){
                weekDates = DateUtils2.getRecentDates(0);
                updateSignInView(weekDates, 0,0,0);
                signInDays = 0;
                updateSignInProgress(signInDays,false);
            }else if(!StringUtils.isEmpty(lastSignInDate) && !lastSignInDate.equals(DateUtils2.getYesterday())){
                weekDates = DateUtils2.getRecentDates(0);

                signInDays = 0;
                signInExperiences = 0;
                signInPoints = 0;
                lastSignInDate = null;

                updateSignInView(weekDates, 0,0,0);
                signInDays = 0;
                updateSignInProgress(signInDays,false);
            }else {
                weekDates = DateUtils2.getRecentDates(signInDays);
                updateSignInView(weekDates, signInDays,signInExperiences,signInPoints);
                updateSignInProgress(signInDays,false);
            }
        }

    }

    /**
     * Reads indices 0 through 4, so dates must hold at least five entries or get throws
     * IndexOutOfBoundsException.
     */
    private void updateSignInView(ArrayList<String> dates, int days,int experiences,int points){

        tv_date_1.setText(dates.get(0));
        tv_date_2.setText(dates.get(1));
        tv_date_3.setText(dates.get(2));
        tv_date_4.setText(dates.get(3));
        tv_date_5.setText(dates.get(4));

        // For example, days 3, points 9 and experiences 9 produce "已连续签到3天，签到获得9积分9经验".
        tv_signIn_daysAndExperience.setText("已连续签到" + days + "天，" + "签到获得" + points + "积分" + experiences + "经验");
    }

    /**
     * Cases 0 to 4 draw partial progress directly; 5 and above, and any negative value through
     * default, end in applyFullProgress. isTodaySignIn matters only inside applyFullProgress.
     */
    private void updateSignInProgress(int signInDays,boolean isTodaySignIn){

        switch(signInDays){

            // Empty streak: frame 1, all five markers plain, all four connectors #c4c4c4.
            case 0:
                layout_sign_in.setBackgroundResource(R.drawable.bg_frame_1);

                tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small);

                line_add_experience_1.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_2.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_3.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_4.setBackgroundColor(Color.parseColor("#c4c4c4"));
                break;

            case 1:
                layout_sign_in.setBackgroundResource(R.drawable.bg_frame_1);

                tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);

                tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small);

                line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_2.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_3.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_4.setBackgroundColor(Color.parseColor("#c4c4c4"));
                break;

            // For example, a streak of 2 uses frame 2, fills markers 1 and 2, and colours
            // connectors 1 and 2 #8ad6cc.
            case 2:
                layout_sign_in.setBackgroundResource(R.drawable.bg_frame_2);

                tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small_pre);

                tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small);

                line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_2.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_3.setBackgroundColor(Color.parseColor("#c4c4c4"));
                line_add_experience_4.setBackgroundColor(Color.parseColor("#c4c4c4"));
                break;

            case 3:
                layout_sign_in.setBackgroundResource(R.drawable.bg_frame_3);

                tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small_pre);

                tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small);
                tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small);

                line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_2.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_3.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_4.setBackgroundColor(Color.parseColor("#c4c4c4"));
                break;

            // Unlike cases 1 to 3, connector 4 stays #c4c4c4 here even though marker 4 is filled.
            case 4:
                layout_sign_in.setBackgroundResource(R.drawable.bg_frame_4);

                tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
                tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small_pre);

                tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small);

                line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_2.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_3.setBackgroundColor(Color.parseColor("#8ad6cc"));
                line_add_experience_4.setBackgroundColor(Color.parseColor("#c4c4c4"));
                break;

            // Every streak of five or more reaches applyFullProgress, which draws frame 5 with the
            // first four markers filled.
            case 5:
                tv_add_experience_1.setText("+2");
                tv_add_experience_2.setText("+3");
                tv_add_experience_3.setText("+4");
                tv_add_experience_4.setText("+5");

                applyFullProgress(isTodaySignIn);
                break;

            case 6:

                tv_add_experience_1.setText("+3");
                tv_add_experience_2.setText("+4");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                applyFullProgress(isTodaySignIn);
                break;

            case 7:

                tv_add_experience_1.setText("+4");
                tv_add_experience_2.setText("+5");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                applyFullProgress(isTodaySignIn);
                break;

            case 8:

                tv_add_experience_1.setText("+5");
                tv_add_experience_2.setText("+5");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                applyFullProgress(isTodaySignIn);
                break;

            default:
                applyFullProgress(isTodaySignIn);
                break;
        }

    }

    /**
     * Fills markers 1 to 4 and connectors 1 to 3, and labels the first four markers "+5". The
     * fifth marker and fourth connector are filled only once today's sign-in is done, so a 5+
     * streak still waiting for today shows four of five steps.
     */
    private void applyFullProgress(boolean isTodaySignIn){
        layout_sign_in.setBackgroundResource(R.drawable.bg_frame_5);

        tv_add_experience_1.setText("+5");
        tv_add_experience_2.setText("+5");
        tv_add_experience_3.setText("+5");
        tv_add_experience_4.setText("+5");

        tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
        line_add_experience_2.setBackgroundColor(Color.parseColor("#8ad6cc"));
        line_add_experience_3.setBackgroundColor(Color.parseColor("#8ad6cc"));

        if(isTodaySignIn){
            line_add_experience_4.setBackgroundColor(Color.parseColor("#8ad6cc"));

            tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        }
    }
    /**
     * The icon is made non-clickable first so repeated taps cannot fire more requests while these
     * are in flight.
     */
    @OnClick(R.id.iv_signIn_myLevel)
    void signIn(){
        iv_signIn.setClickable(false);

        // The reward is the day number being reached, capped at 5. For example, signInDays 0 gives
        // 1, 3 gives 4, and 7 gives 5. A negative count also falls into the last branch and gives
        // 5.
        if(signInDays == 0){
            requestSignIn(1);
        }else if(signInDays > 0 && signInDays < 5){
            requestSignIn(signInDays + 1);
        }else {
            //连续签到5天或以上，均只加5积分和经验
            requestSignIn(5);
        }
    }

    /**
     * Sends the same amount as experience and as points in two separate requests. Their callbacks
     * may arrive in either order, and each one succeeds or fails on its own.
     */
    private void requestSignIn(final int experienceAdded){
        pointsRequester.addExperience(currentLvAndExp.getUser_uuid(), experienceAdded, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody obj) {

                ToastUtils.showLong("签到成功！");

                Log.d(logTag,"succeed: 签到加经验成功");

                // The streak advances only here. signInPoints grows by the same amount as
                // experience whatever the addIntegral request returns. For example, days 2,
                // experience 3 and points 3 with a reward of 3 become 3, 6 and 6.
                signInDays = signInDays + 1;
                lastSignInDate = DateUtils2.getCurrentDate();
                signInExperiences = signInExperiences + experienceAdded;
                signInPoints = signInPoints + experienceAdded;

                preferences.putValue("signInDays",signInDays);
                preferences.putValue("lastSignInDate",lastSignInDate);
                preferences.putValue("signInExperiences",signInExperiences);
                preferences.putValue("signInPoints",signInPoints);

                // Reuses the date list chosen in restoreSignInState.
                updateSignInView(weekDates,signInDays,signInExperiences,signInPoints);

                tv_signIn.setText("已签到");
                iv_signIn.setImageResource(R.drawable.icon_sign_in_big_pre);
                // signInDays is at least 1 here; from 5 on it goes straight to applyFullProgress.
                // For example, a streak of 4 that becomes 5 is drawn as full progress with today's
                // marker filled.
                if(signInDays <= 4){
                    updateSignInProgress(signInDays,true);
                }else {
                    applyFullProgress(true);
                }

                // Passes the server's value from the response rather than a locally computed
                // total.
                currentLvAndExp.changeExperience(obj.getExperience());
            }

            @Override
            public void onFailure(String msg, String code) {
                // Only logs; the streak fields and preferences are left unchanged.
                Log.d(logTag,"failed: 签到加经验失败");
            }
        });

        pointsRequester.addIntegral(currentLvAndExp.getUser_uuid(), experienceAdded, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody obj) {
                Log.d(logTag,"succeed: 签到加积分成功,总积分为： " + obj.getPoint());

                // Shows the server's total from the response rather than adding experienceAdded
                // locally.
                currentLvAndExp.changePoints(obj.getPoint());
                tv_my_point.setText(obj.getPoint()+"");
            }

            @Override
            public void onFailure(String msg, String code) {
                Log.d(logTag,"failed: 签到加积分失败");
            }
        });
    }

    /**
     * Novice tasks 1, 3 and 4 open MainActivity, task 2 opens user search, and task 5 opens the
     * user info screen.
     */
    @OnClick(R.id.layout_novice_task_1)
    void doNoviceTask_1(){
        openMainActivity();
    }

    @OnClick(R.id.layout_novice_task_2)
    void doNoviceTask_2(){
        openSearchUser();
    }
    @OnClick(R.id.layout_novice_task_3)
    void doNoviceTask_3(){
        openMainActivity();
    }
    @OnClick(R.id.layout_novice_task_4)
    void doNoviceTask_4(){
        openMainActivity();
    }
    @OnClick(R.id.layout_novice_task_5)
    void doNoviceTask_5(){
        openUserInfo();
    }

    /**
     * Weekly tasks 1, 2, 3 and 5 open MainActivity; task 4 opens user search.
     */
    @OnClick(R.id.tv_do_daily_task_1)
    void doDailyTask1(){
        openMainActivity();
    }

    @OnClick(R.id.tv_do_daily_task_2)
    void doDailyTask2(){
        openMainActivity();
    }
    @OnClick(R.id.tv_do_daily_task_3)
    void doDailyTask3(){
        openMainActivity();
    }

    @OnClick(R.id.tv_do_daily_task_4)
    void doDailyTask4(){
        openSearchUser();
    }

    @OnClick(R.id.tv_do_daily_task_5)
    void doDailyTask5(){
        openMainActivity();
    }

    /**
     * Stores "doTask" as true before opening MainActivity; the other two openers never write it.
     */
    private void openMainActivity(){
        preferences.putValue("doTask",true);
        startActivity(new Intent(MyPointsActivity.this,MainActivity.class));
    }

    private void openSearchUser(){
        startActivity(new Intent(MyPointsActivity.this,SearchUserActivity.class));
    }
    private void openUserInfo(){
        startActivity(new Intent(MyPointsActivity.this,UserInfoActivity.class));
    }
}
