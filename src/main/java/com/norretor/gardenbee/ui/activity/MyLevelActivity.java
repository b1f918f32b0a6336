/*
 * Shows the user's daily sign-in streak and experience level, and lets them sign in once per day
 * for experience and points. On creation the activity binds its views, reads the streak from local
 * preferences, and decides whether today is already signed, the streak is still alive from
 * yesterday, or it is broken. It then paints the five-day row and the level ladder. A tap on the
 * sign-in icon computes a reward from the streak and sends it to the experience and points
 * services; the experience reply advances the streak, persists it, repaints, and updates the
 * shared level object. The in-memory streak fields are what the click handler and callbacks read,
 * so loadSignInState must run before any sign-in.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.utils.PreferenceUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.grade.GradeHelper;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;

/**
 * The activity never reads savedInstanceState; everything it shows is rebuilt from preferences and
 * the shared level object each time onCreate runs.
 */
public class MyLevelActivity extends BaseActivity {

    private final String logTag = "MyLevelActivity";

    /**
     * Key-value store holding the four sign-in keys. The same key names are read in
     * loadSignInState, written in the experience success callback and removed by the title bar's
     * right action, so renaming one means changing all three places.
     */
    private PreferenceUtils preferenceStore;
    /**
     * Obtained from GlobalBeans in initFields; it supplies the user id and starting experience,
     * and receives the new totals after a sign-in.
     */
    private CurrentLvAndExp currentLvAndExp;
    /**
     * One client issues both the experience and the points request for each sign-in.
     */
    private AddPointAndExperience pointAndExperienceApi;

    /**
     * Consecutive-day count, either as last persisted or as reset by loadSignInState; it selects
     * the reward in signIn and the drawing in showSignInProgress.
     */
    private int signInDays;
    /**
     * Date string of the last successful sign-in, compared with DateUtils2's today and yesterday
     * strings, so all three must share one format. Holds the text "null" when nothing was stored.
     */
    private String lastSignInDate;
    /**
     * Running totals of experience and points awarded over the current streak; both grow by the
     * same addNum on each experience success and only feed the summary text.
     */
    private int signInExperiences;
    private int signInPoints;
    /**
     * Dates for the five date labels; filled in loadSignInState and reused unchanged after a
     * sign-in, so the list must hold at least five entries.
     */
    private ArrayList<String> weekDates;

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    /**
     * Sign-in area: the container whose background frame tracks the streak, the large icon that
     * triggers signIn, its caption, and the summary line.
     */
    @BindView(R.id.layout_signIn_area)
    RelativeLayout layout_sign_in;
    @BindView(R.id.iv_signIn_myLevel)
    CircleImageView iv_signIn;
    @BindView(R.id.tv_signIn_myLevel)
    TextView tv_signIn;
    @BindView(R.id.tv_signInDay_myLevel)
    TextView tv_signIn_daysAndExperience;

    /**
     * One label per day of the five-day window, filled in order from weekDates indices 0 to 4.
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
     * Five per-day reward badges. Their backgrounds mark completed days, and from a five-day
     * streak on the first four also show the reward text chosen in showSignInProgress.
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
     * Four connectors between the five badges, coloured #8ad6cc or #c4c4c4 by showSignInProgress
     * and showFullProgress.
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
     * Progress through the current grade, set as a whole percentage in showLevel.
     */
    @BindView(R.id.progressBar_experience)
    ProgressBar progressBar;
    /**
     * Five name slots with six separators; showLevelNames fills them with the grade names returned
     * for the current experience and hides slots with no grade at either end.
     */
    @BindView(R.id.tv_level_1)
    TextView tv_level_1;
    @BindView(R.id.tv_level_2)
    TextView tv_level_2;
    @BindView(R.id.tv_level_3)
    TextView tv_level_3;
    @BindView(R.id.tv_level_4)
    TextView tv_level_4;
    @BindView(R.id.tv_level_5)
    TextView tv_level_5;

    @BindView(R.id.line_level_1)
    View line_level_1;
    @BindView(R.id.line_level_2)
    View line_level_2;
    @BindView(R.id.line_level_3)
    View line_level_3;
    @BindView(R.id.line_level_4)
    View line_level_4;
    @BindView(R.id.line_level_5)
    View line_level_5;
    @BindView(R.id.line_level_6)
    View line_level_6;


    /**
     * Order matters: views must be bound before any setter runs, and initFields must create the
     * preference store and fetch the level object before loadSignInState and showLevel read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        ButterKnife.bind(this);

        initFields();
        setupTitleBar();
        loadSignInState();
        // Uses the experience the shared object holds when the screen opens; after a sign-in the
        // ladder is redrawn from the server's reply instead.
        showLevel(currentLvAndExp.getUser_experience());
    }

    /**
     * The left action closes the screen; the right action clears the stored streak.
     */
    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLevelActivity.this.finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the persisted keys are removed. This screen's fields and views keep their
                // current values, so the cleared state appears only the next time loadSignInState
                // runs, and a tap before then still uses the in-memory signInDays.
                preferenceStore.removeValue("signInDays");
                preferenceStore.removeValue("lastSignInDate");
                preferenceStore.removeValue("signInExperiences");
                preferenceStore.removeValue("signInPoints");

                ToastUtils.show("清空签到记录");
            }
        });
    }

    /**
     * Must run before loadSignInState and showLevel, which dereference these three fields.
     */
    private void initFields() {
        currentLvAndExp = GlobalBeans.getSelf().getCurrentLvAndExp();
        preferenceStore = new PreferenceUtils(this);
        pointAndExperienceApi = new AddPointAndExperience();
    }

    /**
     * Picks one of four states from the stored date and count. Example: signInDays 3 with
     * lastSignInDate equal to yesterday keeps the streak, fills three days, and a tap then submits
     * 4. A date of today disables the icon, a count of 0 starts a blank row, and an older date
     * resets the streak in memory only; preferences are overwritten at the next successful
     * sign-in.
     */
    private void loadSignInState() {
        // Defaults cover a first run: zero counts, and the literal text "null" for the date, which
        // matches neither today nor yesterday.
        signInDays = (Integer) preferenceStore.getValue("signInDays", 0);
        lastSignInDate = (String) preferenceStore.getValue("lastSignInDate", "null");
        signInExperiences = (Integer) preferenceStore.getValue("signInExperiences", 0);
        signInPoints = (Integer) preferenceStore.getValue("signInPoints", 0);

        Log.d(logTag, "signInDays: " + signInDays + ", lastSignInDate: " + lastSignInDate + ", signInExperiences: " + signInExperiences);

        // Already signed in today, so the icon is made unclickable and signIn cannot award a
        // second time from this screen.
        if (lastSignInDate.equals(DateUtils2.getCurrentDate())) {
            iv_signIn.setClickable(false);
            tv_signIn.setText("已签到");
            iv_signIn.setImageResource(R.drawable.icon_sign_in_big_pre);

            // Today's sign-in is already counted in signInDays, so one less is passed. The
            // yesterday branch passes signInDays itself, so both branches pass the number of
            // streak days before today.
            weekDates = DateUtils2.getRecentDates(signInDays - 1);
            showSignInSummary(weekDates, signInDays, signInExperiences, signInPoints);
            showSignInProgress(signInDays, true);
        } else {
            // No streak on record: the row starts fresh and the summary shows zeros whatever
            // totals are stored.
            if (signInDays == 0) {
                weekDates = DateUtils2.getRecentDates(0);
                showSignInSummary(weekDates, 0, 0, 0);
                signInDays = 0;
                showSignInProgress(0, false);
            } else {
                // The streak only continues if the last sign-in was yesterday
                if (StringUtils.isEmpty(lastSignInDate) || lastSignInDate.equals(DateUtils2.getYesterday())) {
                    // Streak still alive. An empty stored date is also accepted here, so an empty
                    // string with a nonzero count keeps the streak.
                    weekDates = DateUtils2.getRecentDates(signInDays);
                    showSignInSummary(weekDates, signInDays, signInExperiences, signInPoints);
                } else {
                    // A gap of more than one day restarts all in-memory totals at zero and clears
                    // the date, so the next success counts from day one with addNum 1.
                    weekDates = DateUtils2.getRecentDates(0);
                    signInDays = 0;
                    signInExperiences = 0;
                    signInPoints = 0;
                    lastSignInDate = null;
                    showSignInSummary(weekDates, 0, 0, 0);
                    signInDays = 0;
                }

                // Shared by both inner branches with justFinished false, so for a streak of five
                // or more the fourth connector and fifth badge keep whatever they had.
                showSignInProgress(signInDays, false);
            }
        }


    }

    /**
     * Writes weekDates[0..4] into the date labels and builds a summary of streak length, points
     * and experience. A list shorter than five throws IndexOutOfBoundsException at the first
     * missing index.
     */
    private void showSignInSummary(ArrayList<String> weekDates, int signInDays, int signInExperiences, int signInPoints) {
        tv_date_1.setText(weekDates.get(0));
        tv_date_2.setText(weekDates.get(1));
        tv_date_3.setText(weekDates.get(2));
        tv_date_4.setText(weekDates.get(3));
        tv_date_5.setText(weekDates.get(4));

        tv_signIn_daysAndExperience.setText("已连续签到" + signInDays + "天，签到获得" + signInPoints + "积分" + signInExperiences + "经验");
    }

    /**
     * Cases 0 to 4 fill that many badges from the left and pick bg_frame_1 to bg_frame_4, with 0
     * and 1 sharing bg_frame_1. From five days on the row is always full and only the texts of the
     * first four badges change, each capped at +5; for example, 6 days gives +3, +4, +5, +5.
     * justFinished is only forwarded to showFullProgress and has no effect below five.
     */
    private void showSignInProgress(int signInDays, boolean justFinished) {
        switch (signInDays) {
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
            // Streaks of five or more share showFullProgress; only the labels differ, shifting one
            // step toward +5 per extra day.
            case 5:
                tv_add_experience_1.setText("+2");
                tv_add_experience_2.setText("+3");
                tv_add_experience_3.setText("+4");
                tv_add_experience_4.setText("+5");

                showFullProgress(justFinished);
                break;
            case 6:
                tv_add_experience_1.setText("+3");
                tv_add_experience_2.setText("+4");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                showFullProgress(justFinished);
                break;
            case 7:
                tv_add_experience_1.setText("+4");
                tv_add_experience_2.setText("+5");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                showFullProgress(justFinished);
                break;
            case 8:
                tv_add_experience_1.setText("+5");
                tv_add_experience_2.setText("+5");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                showFullProgress(justFinished);
                break;
            // Nine or more days, and any negative count, show +5 on all four labels.
            default:
                tv_add_experience_1.setText("+5");
                tv_add_experience_2.setText("+5");
                tv_add_experience_3.setText("+5");
                tv_add_experience_4.setText("+5");

                showFullProgress(justFinished);
                break;
        }
    }

    /**
     * Fills the frame, the first four badges and the first three connectors. The fourth connector
     * and fifth badge change only when justFinished is true, which callers pass when today's
     * sign-in is done.
     */
    private void showFullProgress(boolean justFinished) {
        layout_sign_in.setBackgroundResource(R.drawable.bg_frame_5);

        tv_add_experience_1.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_2.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_3.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        tv_add_experience_4.setBackgroundResource(R.drawable.icon_sign_in_small_pre);

        line_add_experience_1.setBackgroundColor(Color.parseColor("#8ad6cc"));
        line_add_experience_2.setBackgroundColor(Color.parseColor("#8ad6cc"));
        line_add_experience_3.setBackgroundColor(Color.parseColor("#8ad6cc"));
        if (justFinished) {
            line_add_experience_4.setBackgroundColor(Color.parseColor("#8ad6cc"));

            tv_add_experience_5.setBackgroundResource(R.drawable.icon_sign_in_small_pre);
        }
    }

    /**
     * The progress fraction is scaled by 100 and truncated by the int cast rather than rounded:
     * 0.456 becomes 45.
     */
    private void showLevel(int exp) {
        Log.d(logTag, "showLevel: 当前经验值： " + exp);

        ArrayList<String> levelNames = GradeHelper.getNearbyGrades(exp);
        showLevelNames(levelNames);

        double progress = GradeHelper.getGradeProgress((double) exp);
        int percent = (int) (progress * 100);
        progressBar.setProgress(percent);
    }

    /**
     * Each name is split after its fourth character onto two lines, so every name must be at least
     * four characters long or substring throws.
     */
    private void showLevelNames(ArrayList<String> levels) {
        // Three names: a list led by the "园艺小白" name fills slots 3 to 5 and hides the left ones,
        // and one led by "园艺大师" fills slots 1 to 3 and hides the right ones. If neither matches,
        // the slots keep their previous text and visibility.
        if (levels.size() == 3) {
            if (levels.get(0).contains("园艺小白")) {
                line_level_1.setVisibility(View.INVISIBLE);
                line_level_2.setVisibility(View.INVISIBLE);
                line_level_3.setVisibility(View.INVISIBLE);
                tv_level_1.setVisibility(View.INVISIBLE);
                tv_level_2.setVisibility(View.INVISIBLE);
                tv_level_3.setText(levels.get(0).substring(0, 4) + "\n" + levels.get(0).substring(4));
                tv_level_4.setText(levels.get(1).substring(0, 4) + "\n" + levels.get(1).substring(4));
                tv_level_5.setText(levels.get(2).substring(0, 4) + "\n" + levels.get(2).substring(4));
            } else if (levels.get(0).contains("园艺大师")) {
                line_level_4.setVisibility(View.INVISIBLE);
                line_level_5.setVisibility(View.INVISIBLE);
                line_level_6.setVisibility(View.INVISIBLE);
                tv_level_4.setVisibility(View.INVISIBLE);
                tv_level_5.setVisibility(View.INVISIBLE);
                tv_level_1.setText(levels.get(0).substring(0, 4) + "\n" + levels.get(0).substring(4));
                tv_level_2.setText(levels.get(1).substring(0, 4) + "\n" + levels.get(1).substring(4));
                tv_level_3.setText(levels.get(2).substring(0, 4) + "\n" + levels.get(2).substring(4));
            }

        } else if (levels.size() == 4) {
            // Four names: the same split with one hidden slot on one side. This branch shows
            // line_level_3 and tv_level_2 again in case an earlier three-name call hid them, while
            // the "园艺大师" branch shows nothing again.
            if (levels.get(0).contains("园艺小白")) {
                line_level_1.setVisibility(View.INVISIBLE);
                line_level_2.setVisibility(View.INVISIBLE);
                tv_level_1.setVisibility(View.INVISIBLE);
                line_level_3.setVisibility(View.VISIBLE);
                tv_level_2.setVisibility(View.VISIBLE);

                tv_level_2.setText(levels.get(0).substring(0, 4) + "\n" + levels.get(0).substring(4));
                tv_level_3.setText(levels.get(1).substring(0, 4) + "\n" + levels.get(1).substring(4));
                tv_level_4.setText(levels.get(2).substring(0, 4) + "\n" + levels.get(2).substring(4));
                tv_level_5.setText(levels.get(3).substring(0, 4) + "\n" + levels.get(3).substring(4));
            } else if (levels.get(0).contains("园艺大师")) {
                line_level_5.setVisibility(View.INVISIBLE);
                line_level_6.setVisibility(View.INVISIBLE);
                tv_level_5.setVisibility(View.INVISIBLE);

                tv_level_1.setText(levels.get(0).substring(0, 4) + "\n" + levels.get(0).substring(4));
                tv_level_2.setText(levels.get(1).substring(0, 4) + "\n" + levels.get(1).substring(4));
                tv_level_3.setText(levels.get(2).substring(0, 4) + "\n" + levels.get(2).substring(4));
                tv_level_4.setText(levels.get(3).substring(0, 4) + "\n" + levels.get(3).substring(4));
            }
        } else {
            // Any other size is treated as a full window: everything an earlier call hid is shown
            // again, then five names are read, so a list with fewer than five throws here.
            line_level_1.setVisibility(View.VISIBLE);
            line_level_2.setVisibility(View.VISIBLE);
            line_level_3.setVisibility(View.VISIBLE);
            line_level_4.setVisibility(View.VISIBLE);
            line_level_5.setVisibility(View.VISIBLE);
            line_level_6.setVisibility(View.VISIBLE);
            tv_level_1.setVisibility(View.VISIBLE);
            tv_level_2.setVisibility(View.VISIBLE);
            tv_level_3.setVisibility(View.VISIBLE);
            tv_level_4.setVisibility(View.VISIBLE);
            tv_level_5.setVisibility(View.VISIBLE);

            tv_level_1.setText(levels.get(0).substring(0, 4) + "\n" + levels.get(0).substring(4));
            tv_level_2.setText(levels.get(1).substring(0, 4) + "\n" + levels.get(1).substring(4));
            tv_level_3.setText(levels.get(2).substring(0, 4) + "\n" + levels.get(2).substring(4));
            tv_level_4.setText(levels.get(3).substring(0, 4) + "\n" + levels.get(3).substring(4));
            tv_level_5.setText(levels.get(4).substring(0, 4) + "\n" + levels.get(4).substring(4));
        }
    }

    /**
     * Opens the rules screen; this activity stays on the back stack.
     */
    @OnClick(R.id.btn_lookRule)
    void lookRule() {
        Intent lookRuleIntent = new Intent(this, IntroduceRuleActivity.class);
        startActivity(lookRuleIntent);
    }

    /**
     * The icon is disabled first so repeated taps cannot send several award requests before a
     * reply arrives; nothing in this class enables it again.
     */
    @OnClick(R.id.iv_signIn_myLevel)
    void signIn() {
        iv_signIn.setClickable(false);

        // The reward equals the streak day being earned, capped at 5: 0 days submits 1, 3 days
        // submits 4, and 4 or more submits 5.
        if (signInDays == 0) {
            submitSignIn(1);
        } else if (signInDays > 0 && signInDays < 5) {
            submitSignIn(signInDays + 1);
        } else {
            submitSignIn(5);
        }
    }


    /**
     * Sends the experience and points requests back to back with the same addNum, each with its
     * own callback. Only the experience reply advances and saves the streak, so a points success
     * alongside an experience failure does not count the day.
     */
    private void submitSignIn(final int addNum) {
        pointAndExperienceApi.addExperience(currentLvAndExp.getUser_uuid(), addNum, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody result) {
                ToastUtils.showLong("签到成功！");
                Log.d(logTag, "succeed: 签到添加经验成功");

                // The streak fields advance in memory first, then all four are written to
                // preferences so the next loadSignInState sees today's date.
                signInDays++;
                lastSignInDate = DateUtils2.getCurrentDate();
                // Both totals grow by addNum here, so the points total shown is the amount
                // requested, not a value from the points reply.
                signInExperiences = signInExperiences + addNum;
                signInPoints = signInPoints + addNum;

                preferenceStore.putValue("signInDays", signInDays);
                preferenceStore.putValue("lastSignInDate", lastSignInDate);
                preferenceStore.putValue("signInExperiences", signInExperiences);
                preferenceStore.putValue("signInPoints", signInPoints);

                // Reuses weekDates from loadSignInState; the dates are not recomputed after
                // signing.
                showSignInSummary(weekDates, signInDays, signInExperiences, signInPoints);

                tv_signIn.setText("已签到");
                iv_signIn.setImageResource(R.drawable.icon_sign_in_big_pre);

                // A streak that has just reached 5 or more goes straight to showFullProgress, so
                // the "+n" labels from showSignInProgress cases 5 and up appear only when the
                // screen is loaded again.
                if (signInDays <= 4) {
                    showSignInProgress(signInDays, true);
                } else {
                    showFullProgress(true);
                }


                // The server's returned experience, not the local addNum, updates the shared
                // object and the ladder, so showLevel may rearrange the level names when a new
                // grade is reached.
                currentLvAndExp.changeExperience(result.getExperience());
                showLevel(result.getExperience());

            }

            // A failure leaves the streak, preferences, caption and disabled icon as they are, and
            // only logs.
            @Override
            public void onFailure(String errorCode, String msg) {
                Log.d(logTag, "failed: 签到添加经验失败");
            }
        });

        pointAndExperienceApi.addIntegral(currentLvAndExp.getUser_uuid(), addNum, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody result) {
                Log.d(logTag, "succeed: 签到添加积分成功");

                // The points from the reply go only to the shared object; nothing on this screen
                // displays them.
                currentLvAndExp.changePoints(result.getPoint());
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                Log.d(logTag, "failed: 签到添加积分失败");
            }
        });
    }

}
