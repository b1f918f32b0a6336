/*
 * Exercises the profile screens against the stub server, whose Store tables the tests seed and
 * check directly, mostly under the Store class lock. A follow is stored as a row keyed by follower
 * and followee, so the helpers can add and test follows without the UI. Screens are built from
 * intents; started activities are read from the application's shadow, and results are fed back
 * with receiveResult or by calling onActivityResult. Server work completes asynchronously, so
 * checks on it poll with TestEnv.waitFor or run after TestEnv.settle. TestEnv.advance steps past
 * the click debounce between repeated taps.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.userInfo.OtherUserInfo;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.fragment.personal.PersonalDynamicFragment;
import com.norretor.gardenbee.utils.database.FriendDao;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import apistub.Store;
import apistub.UserRoutes;

/**
 * My page, a user's home, follow lists, my collections, editing my info, recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Used to build intents and to read started activities from the application's shadow.
     */
    private Application app;
    /**
     * The user_uuid of the logged-in user, who owns "my" pages in every test.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        app = RuntimeEnvironment.getApplication();
        // Logs in a user with a phone number and nickname, then keeps only the uuid from the JSON
        // that comes back.
        me = TestEnv.loggedInUser("13800000001", "小明").getString("user_uuid");
    }

    /**
     * Creates a server-side user and sets role_name on the returned object while holding the Store
     * lock. The recommendation tests filter users by this role.
     */
    private static JSONObject user(String phone, String name, String role) {
        synchronized (Store.class) {
            JSONObject u = UserRoutes.newUser(phone, name);
            u.put("role_name", role);
            return u;
        }
    }

    /**
     * Stores a follow of b by a under the key "a>b". For example, follow(a, me) makes a one of my
     * fans, so my fan count becomes 1.
     */
    private static void follow(String a, String b) {
        synchronized (Store.class) {
            JSONObject f = new JSONObject();
            f.put("user_uuid", a);
            f.put("follow_uuid", b);
            Store.table("follows").put(a + ">" + b, f);
        }
    }

    /**
     * True when a row for a following b exists, whether the test or the app wrote it.
     */
    private static boolean follows(String a, String b) {
        synchronized (Store.class) {
            return Store.table("follows").containsKey(a + ">" + b);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes the intent it returns, so a start left over from earlier must be drained
     * before a click's own start can be read.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the latest dialog without idling the looper, so the tests
     * wait afterwards for the effect.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void minePageShowsCountsAndOpensScreens() throws Exception {
        String a = user("13800000002", "阿花", "园艺爱好者").getString("user_uuid");
        follow(a, me);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        // The counts come from the server after the Mine tab opens, so the test waits for the fan
        // count.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(text(main, R.id.tv_fansNum_mineFragment));
            }
        });
        assertEquals("0", text(main, R.id.tv_attentionNum_mineFragment));
        assertEquals("小明", text(main, R.id.tv_nickName_mineFragment));
        // Drains any start made while the main screen was set up, so the next read belongs to the
        // fans click.
        nextStarted();
        main.findViewById(R.id.ll_fansNum_mineFragment).performClick();
        Intent fans = nextStarted();
        assertEquals(MyFansOrAttentionActivity.class.getName(), fans.getComponent().getClassName());
        // The same activity serves fans and follows; the title extra selects the fans list.
        assertEquals("我的粉丝", fans.getStringExtra("title"));
        TestEnv.advance(10); // the click debounce lets the next click through
        main.findViewById(R.id.tv_editText_info_mineFragment).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestEnv.advance(10);
        main.findViewById(R.id.ll_collection_mineFragment).performClick();
        assertEquals(MyCollectionActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestEnv.advance(10);
        main.findViewById(R.id.ll_project_mineFragment).performClick();
        // The project list is checked by its class name as a string.
        assertEquals("com.norretor.gardenbee.ui.activity.MyProjectListActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeFollowsReportsAndSetsNote() throws Exception {
        final String a = user("13800000002", "阿花", "园艺爱好者").getString("user_uuid");
        Intent intent = new Intent(app, PersonalHomeActivity.class).putExtra("userId", a).putExtra("userName", "阿花");
        final PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        // The count and its label are one text joined by a newline, so "0\n粉丝" means a has no fans
        // yet.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0\n粉丝".equals(text(home, R.id.tv_fansNum_personalHome_headView));
            }
        });
        // The follow icon asks for confirmation first. After confirming, a's fan count rises to 1
        // and the server has my follow of a.
        home.findViewById(R.id.iv_attention_personalHome_headView).performClick();
        confirm();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1\n粉丝".equals(text(home, R.id.tv_fansNum_personalHome_headView));
            }
        });
        assertTrue(follows(me, a));

        // The top-right action opens a dialog of options. Choosing the report item starts the
        // report screen with a's uuid in the "uuid" extra.
        home.findViewById(R.id.right_layout).performClick();
        TestEnv.clickInDialog("举报");
        Intent report = nextStarted();
        assertEquals("com.norretor.gardenbee.ui.activity.ReportOrFeedbackActivity", report.getComponent().getClassName());
        assertEquals(a, report.getStringExtra("uuid"));

        // reopened, the avatar leads to the basic info, whose note goes through the editor to the server
        final PersonalHomeActivity again = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1\n粉丝".equals(text(again, R.id.tv_fansNum_personalHome_headView));
            }
        });
        again.findViewById(R.id.iv_avatar_personalHome_headView).performClick();
        Intent basic = nextStarted();
        assertEquals(UserBasicInfoActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals("true", ((OtherUserInfo) basic.getSerializableExtra("userInfo")).getFollow());
        final UserBasicInfoActivity info = Robolectric.buildActivity(UserBasicInfoActivity.class, basic).setup().get();
        info.findViewById(R.id.tv_note_basicInfo).performClick();
        // The note is edited in a screen started for result, which is told by the "tag" extra
        // which field it edits.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("note", edit.getStringExtra("tag"));
        // The editor's answer is delivered directly with the "newName" extra, without running the
        // editor screen.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("newName", "花姐"));
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "花姐".equals(text(info, R.id.tv_note_basicInfo));
            }
        });
        synchronized (Store.class) {
            // The note is stored on my follow row for a, and not on a's user record.
            assertEquals("花姐", Store.table("follows").get(me + ">" + a).getString("note"));
        }
    }

    @Test
    public void ownHomeChangesCover() throws Exception {
        Intent intent = new Intent(app, PersonalHomeActivity.class).putExtra("userId", me).putExtra("userName", "小明");
        final PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // This view becomes visible once the page has loaded as my own home, which is
                // needed before the cover can be changed.
                return home.findViewById(R.id.tv_to_edit_self_info).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.iv_bg_personalHome_headView).performClick();
        TestEnv.clickInDialog("更换封面");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PickPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // the system crop hands back the cropped picture
        home.onActivityResult(769, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888)));
        // Uploading and saving the cover run asynchronously, so the test polls the server's user
        // record.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (Store.class) {
                    return Store.user(me).getString("cover") != null;
                }
            }
        });
        // The stored cover is the path of the uploaded file, which the stub server places under
        // "/files/".
        assertTrue(Store.user(me).getString("cover").contains("/files/"));
    }

    @Test
    public void fansListFollowsBack() throws Exception {
        final String a = user("13800000002", "阿花", "园艺爱好者").getString("user_uuid");
        follow(a, me);
        final String b = user("13800000003", "阿草", "园艺爱好者").getString("user_uuid");
        follow(b, a);
        Intent intent = new Intent(app, MyFansOrAttentionActivity.class).putExtra("title", "我的粉丝").putExtra("userId", me);
        MyFansOrAttentionActivity fans = Robolectric.buildActivity(MyFansOrAttentionActivity.class, intent).setup().get();
        final ListView list = (ListView) fans.findViewById(R.id.listView_fansOrAttention);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阿花", ((TextView) row.findViewById(R.id.tv_nickName_fansItem)).getText().toString());
        // The follow icon on a fan's row follows back at once, with no dialog.
        row.findViewById(R.id.iv_state_attention_fansItem).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return follows(me, a);
            }
        });
        // his fans, seen by me, now list me, and 阿草, whom I follow from there and then unfollow
        Intent his = new Intent(app, HisFansOrAttentionActivity.class).putExtra("title", "他的粉丝").putExtra("userId", a);
        HisFansOrAttentionActivity hisFans = Robolectric.buildActivity(HisFansOrAttentionActivity.class, his).setup().get();
        final ListView hisList = (ListView) hisFans.findViewById(R.id.listView_fansOrAttention);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hisList.getAdapter().getCount() == 2;
            }
        });
        View other = hisList.getAdapter().getView(0, null, hisList);
        // The order of the two rows is not fixed, so the test picks whichever row shows 阿草.
        if (!"阿草".contentEquals(((TextView) other.findViewById(R.id.tv_nickName_fansItem)).getText())) {
            other = hisList.getAdapter().getView(1, null, hisList);
        }
        // Following b must also add b to the local friend store, and unfollowing must remove b
        // from it.
        final FriendDao friends = FriendDao.getInstance(app);
        other.findViewById(R.id.iv_state_attention_fansItem).performClick();
        TestEnv.waitFor(() -> follows(me, b) && friends.exists(b));
        // A second tap on the same row view unfollows, but only after the dialog is confirmed.
        other.findViewById(R.id.iv_state_attention_fansItem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> !follows(me, b) && !friends.exists(b));
    }

    @Test
    public void collectionsUncollectAndMyDynamicsPublish() throws Exception {
        String a = user("13800000002", "阿花", "园艺爱好者").getString("user_uuid");
        synchronized (Store.class) {
            JSONObject d = new JSONObject();
            d.put("dynamics_uuid", "d100");
            d.put("user_uuid", a);
            d.put("nickname", "阿花");
            d.put("content", "月季开了");
            d.put("type", "0");
            // The post is seeded with type "0" and is_del "1", the values the collection list is
            // expected to show.
            d.put("is_del", "1");
            Store.table("dynamics").put("d100", d);
            JSONObject c = new JSONObject();
            c.put("user_uuid", me);
            c.put("dynamics_uuid", "d100");
            // The collection is keyed "<user uuid>>d100", the same shape as follow keys.
            Store.table("collections").put(me + ">d100", c);
        }
        final MyCollectionActivity col = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) col.findViewById(R.id.recycleView_myCollection);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 1;
            }
        });
        // findViewHolderForAdapterPosition finds nothing until the RecyclerView has been measured
        // and laid out, so it is given a 1080 by 1920 layout first.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The delete icon on a collected post removes the collection. The list then empties and
        // shows its no-post placeholder.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_icon_dynamicItem).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return col.findViewById(R.id.ll_noDynamic_myCollect).getVisibility() == View.VISIBLE;
            }
        });
        synchronized (Store.class) {
            assertTrue(Store.table("collections").isEmpty());
        }

        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class,
                new Intent(app, MyDynamicActivity.class).putExtra("userId", me)).setup().get();
        // With no posts of my own, the placeholder itself opens the publish screen.
        mine.findViewById(R.id.ll_noDynamic_myDynamic).performClick();
        assertEquals("com.norretor.gardenbee.ui.activity.PublishActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void editNicknameAndRefusals() throws Exception {
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // the stored info shows at once; the server's answer must not come in after the edit
        TestEnv.settle();
        // The phone number is shown from the stored login data.
        assertEquals("13800000001", text(info, R.id.tv_userInfo_phone));
        info.findViewById(R.id.layout_userInfo_nickName).performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeNicknameActivity editor = Robolectric.buildActivity(ChangeNicknameActivity.class, edit).setup().get();
        EditText et = (EditText) editor.findViewById(R.id.et_changeNickname);
        // The editor opens pre-filled with the current nickname.
        assertEquals("小明", et.getText().toString());
        // Blank input counts as empty: the editor shows a toast and stays open.
        et.setText("  ");
        editor.findViewById(R.id.right_layout).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        et.setText("园丁小明");
        editor.findViewById(R.id.right_layout).performClick();
        assertTrue(editor.isFinishing());
        // The editor's own result code and intent are passed back, so the value used is the one
        // the editor actually returned.
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "园丁小明".equals(text(info, R.id.tv_userInfo_nickName));
            }
        });
        // The new nickname reached the server's user record as well as the screen.
        assertEquals("园丁小明", Store.user(me).getString("nickname"));
        // the server refuses an empty nickname too
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("newName", ""));
        // The server's refusal shows as a toast made of a fixed prefix followed by the server's
        // message.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "修改失败：昵称不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("园丁小明", Store.user(me).getString("nickname"));
    }

    @Test
    public void changePhoneNeedsTheRightCaptcha() throws Exception {
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // the stored info shows at once; the server's answer must not come in after the edit
        TestEnv.settle();
        assertEquals("13800000001", text(info, R.id.tv_userInfo_phone));
        info.findViewById(R.id.layout_userInfo_phone).performClick();
        Intent start = shadowOf(info).getNextStartedActivityForResult().intent;
        // The phone screen receives the current number in the "userPhone" extra.
        assertEquals("13800000001", start.getStringExtra("userPhone"));
        final ChangePhoneActivity cp = Robolectric.buildActivity(ChangePhoneActivity.class, start).setup().get();
        ((EditText) cp.findViewById(R.id.et_changePhone_newPhone)).setText("13900000009");
        // Asking for a code makes the stub server store a captcha under the new number.
        cp.findViewById(R.id.tv_changePhone_getCode).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (Store.class) {
                    return Store.table("captchas").containsKey("13900000009");
                }
            }
        });
        final String code = Store.table("captchas").get("13900000009").getString("code");
        // empty code: refused on the phone
        cp.findViewById(R.id.btn_config_changePhone).performClick();
        // With no code typed, the phone shows a dialog and sends nothing.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        TestEnv.advance(10); // the click debounce lets the next click through
        // wrong code: refused by the server
        ((EditText) cp.findViewById(R.id.et_changePhone_code)).setText(code.equals("111111") ? "222222" : "111111");
        // The code typed above is 222222 when the real one is 111111, and 111111 otherwise, so it
        // never matches.
        cp.findViewById(R.id.btn_config_changePhone).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "换绑失败！验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // ask again and use the new code, once the server has sent it
        TestEnv.advance(10);
        cp.findViewById(R.id.tv_changePhone_getCode).performClick();
        // A second request replaces the stored code, so the wait ends when the code differs from
        // the first one.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (Store.class) {
                    return !code.equals(Store.table("captchas").get("13900000009").getString("code"));
                }
            }
        });
        ((EditText) cp.findViewById(R.id.et_changePhone_code)).setText(Store.table("captchas").get("13900000009").getString("code"));
        // Steps past the debounce again; otherwise this tap, right after the code request, could
        // be dropped.
        TestEnv.advance(10);
        cp.findViewById(R.id.btn_config_changePhone).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cp.isFinishing();
            }
        });
        // The server changes the phone only after the matching code, and the screen then finishes.
        assertEquals("13900000009", Store.user(me).getString("phone"));
        shadowOf(info).receiveResult(start, shadowOf(cp).getResultCode(), shadowOf(cp).getResultIntent());
        // Checked without waiting, so the info screen takes the new number straight from the
        // result.
        assertEquals("13900000009", text(info, R.id.tv_userInfo_phone));
    }

    @Test
    public void appliesForGardenerWithAPicture() throws Exception {
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.layout_userInfo_character).performClick();
        TestEnv.clickInDialog("申请成为园艺师");
        Intent start = nextStarted();
        // The role chosen in the dialog reaches the application screen in the "roleName" extra.
        assertEquals("园艺师", start.getStringExtra("roleName"));
        ReviewUserInfoActivity review = Robolectric.buildActivity(ReviewUserInfoActivity.class, start).setup().get();
        // Each field's editor result is delivered straight to onActivityResult, with the request
        // code and extra key that field is read under.
        review.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("newName", "王小明"));
        review.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("phone", "13800000001"));
        review.onActivityResult(1003, Activity.RESULT_OK, new Intent().putExtra("ID_card", "110101199001011234"));
        review.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("goodAt", "月季"));
        // A small file in the cache directory is enough to serve as a certificate picture to
        // upload.
        File pic = new File(app.getCacheDir(), "cert.jpg");
        FileOutputStream out = new FileOutputStream(pic);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        // Picked images arrive as a JSON array of path and type entries in the "images" extra.
        review.onActivityResult(513, 513, new Intent().putExtra("images", "[{\"imagePath\":\"" + pic.getAbsolutePath() + "\",\"type\":\"image\"}]"));
        ((EditText) review.findViewById(R.id.et_work_introduce_reviewInfo)).setText("打理过很多花园");
        review.findViewById(R.id.tv_upInfo_reviewInfo).performClick();
        // Submitting uploads the picture and sends the application, which is stored on the server
        // as one record.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (Store.class) {
                    return Store.table("role_applications").size() == 1;
                }
            }
        });
        JSONObject app1 = Store.table("role_applications").values().iterator().next();
        assertEquals(me, app1.getString("user_uuid"));
        assertEquals("园艺师", app1.getString("role_name"));
        // The single picked image becomes the single certificate entry.
        assertEquals(1, app1.getJSONArray("certificate").size());
    }

    @Test
    public void recommendedGardenersCanBeFollowed() throws Exception {
        final String g = user("13800000003", "老王", "园艺师").getString("user_uuid");
        // A user who is only a hobbyist, so the list titled with the gardener role must leave them
        // out.
        user("13800000004", "阿花", "园艺爱好者");
        RecommedActivity rec = Robolectric.buildActivity(RecommedActivity.class,
                new Intent(app, RecommedActivity.class).putExtra("title", "园艺师")).setup().get();
        final ListView list = (ListView) rec.findViewById(R.id.listView_recommend);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老王", ((TextView) row.findViewById(R.id.tv_nickName_fansItem)).getText().toString());
        row.findViewById(R.id.iv_state_attention_fansItem).performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return follows(me, g);
            }
        });
        // the row, bound again, shows the follow
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ImageView state = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_state_attention_fansItem);
                return shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.button_focus_pre_4;
            }
        });
    }

    @Test
    public void findUsersShowsRecommendedGroupsThatOpenMore() throws Exception {
        user("13800000003", "老王", "园艺师");
        SearchUserActivity find = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) find.findViewById(R.id.expandableList_recommend_searchUser);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // The first group has no users, while the second group holds the gardener created above.
        assertEquals(0, groups.getChildrenCount(0));
        View child = groups.getChildView(1, 0, true, null, list);
        assertEquals("老王", ((TextView) child.findViewById(R.id.tv_nickName_fansItem)).getText().toString());
        // The "more" icon on a group's header opens the recommendation list with that group's role
        // as its title.
        groups.getGroupView(1, true, null, list).findViewById(R.id.iv_more_item_recommend).performClick();
        Intent more = shadowOf(find).getNextStartedActivity();
        assertEquals(RecommedActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("园艺师", more.getStringExtra("title"));
    }

    /** How many posts the fragment's current view lists. */
    private static int rows(Fragment posts) {
        // Looks up the fragment's current view on each call, so it follows the view rebuilt after
        // detach and attach.
        return ((RecyclerView) posts.getView().findViewById(R.id.recycleView_zoneFragment)).getAdapter().getItemCount();
    }

    @Test
    public void homeListsPostsPageByPage() throws Exception {
        JSONObject a = user("13800000002", "阿花", "园艺爱好者");
        for (int i = 0; i < 15; i++) {
            // 15 posts by a: one full page of 10 plus 5 on the second page.
            TestEnv.dynamic(a, "1", "post " + i);
        }
        Intent intent = new Intent(app, PersonalHomeActivity.class).putExtra("userId", a.getString("user_uuid"));
        ActivityController<PersonalHomeActivity> ctl = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup();
        PersonalHomeActivity home = ctl.get();
        TestEnv.settle();
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment posts = null;
        // The fragment that lists posts is found by its type among the fragments the home screen
        // added.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof PersonalDynamicFragment) {
                posts = f;
            }
        }
        assertEquals(10, rows(posts));

        // two events at the bottom before the answer ask for the second page once
        NestedScrollView scroll = (NestedScrollView) posts.getView().findViewById(R.id.nestedScrollView);
        // The scroll listener is private, so it is read through reflection and called as if the
        // user had scrolled.
        Field f = NestedScrollView.class.getDeclaredField("mOnScrollChangeListener");
        f.setAccessible(true);
        NestedScrollView.OnScrollChangeListener atBottom = (NestedScrollView.OnScrollChangeListener) f.get(scroll);
        // The largest scroll offset: the content's measured height minus the viewport's height,
        // which puts the view at the very bottom.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        long before = SystemClock.uptimeMillis();
        atBottom.onScrollChange(scroll, 0, bottom, 0, 0);
        atBottom.onScrollChange(scroll, 0, bottom, 0, 0);
        TestEnv.settle();
        // Ten rows from the first page plus the five remaining give 15. If the second event had
        // sent another request, the count would differ.
        assertEquals(15, rows(posts));
        // The elapsed uptime across both events and the settle must stay under 600 ms, so the load
        // must not block the main thread.
        assertTrue("the main thread was held", SystemClock.uptimeMillis() - before < 600);

        // a rebuilt view starts again from the first page
        fm.beginTransaction().detach(posts).commitNow();
        // commitNow applies both steps at once, which rebuilds the fragment's view and resets its
        // paging to the first page of 10.
        fm.beginTransaction().attach(posts).commitNow();
        TestEnv.settle();
        assertEquals(10, rows(posts));

        // a page that fails after the screen is left is reported without a crash
        synchronized (Store.class) {
            // Without a's user record, the server answers the next page with an error.
            Store.table("users").remove(a.getString("user_uuid"));
        }
        atBottom.onScrollChange(scroll, 0, bottom, 0, 0);
        // The screen is destroyed before the failed answer arrives, and the error must still be
        // shown as a toast with its code and message.
        ctl.pause().stop().destroy();
        TestEnv.settle();
        assertEquals("加载失败：1, 用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
