/*
 * Exercises the project screens reached from the mine tab, against the stub server's projects
 * table. The first test takes one project through add, edit and delete. It rebuilds
 * ProjectManageActivity from each intent the list starts, and pauses and resumes the list so it
 * reloads after each change. The second test seeds another user's project, checks that the list
 * hides the manage controls, and calls the delete API directly to show that the server refuses.
 * Helpers build the list intent, type into fields, lay out a row so its click handlers run, and
 * read the projects table under the Store.class lock.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.project.DeleteProject;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import apistub.Store;

/**
 * My projects, as the mine tab's "我的项目" opens them: add one with a picture, edit it, delete it;
 * and another user's projects, which can only be looked at.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    /**
     * The logged-in user's whole record, since the tests need both its uuid and its data.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13900000021", "园丁甲");
    }

    /**
     * Advances the clock by 50 after every click, so posted work runs and the next click is not
     * swallowed by the click debounce.
     */
    private static void click(View v) {
        v.performClick();
        TestEnv.advance(50);
    }

    private static Intent projectList(String userId, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), MyProjectListActivity.class)
                .putExtra("userId", userId).putExtra("title", title);
    }

    /**
     * Checks that the started intent targets the manage screen, then builds that screen from it,
     * so the screen opens with whatever the list put in the intent.
     */
    private static ProjectManageActivity open(Intent next) {
        assertEquals(ProjectManageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectManageActivity.class, next).setup().get();
    }

    private static void type(ProjectManageActivity manage, int id, String text) {
        ((EditText) manage.findViewById(id)).setText(text);
    }

    /**
     * The stub server's project rows, keyed by project uuid.
     */
    private static Map<String, JSONObject> projects() {
        synchronized (Store.class) {
            return Store.table("projects");
        }
    }

    /** The list's first row as laid out on screen (its click handlers need it attached). */
    private static View shownRow(ListView list) {
        // Exact 480 by 800 specs give the list a real size, so layout creates child views and
        // getChildAt(0) has a row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    /**
     * Binds a fresh row for the position and reads one text view from it.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addsEditsAndDeletesAProject() throws Exception {
        ActivityController<MyProjectListActivity> ctl = Robolectric.buildActivity(MyProjectListActivity.class,
                projectList(me.getString("user_uuid"), "我的项目")).setup();
        final MyProjectListActivity list = ctl.get();
        // An empty list shows the no-project placeholder once loading finishes.
        TestEnv.waitFor(() -> list.findViewById(R.id.tv_noProject).getVisibility() == View.VISIBLE);

        // 添加：没有图片不能保存；选一张图片后保存，图片先上传
        click(list.findViewById(R.id.right_layout));
        final ProjectManageActivity add = open(shadowOf(list).getNextStartedActivity());
        type(add, R.id.et_projectName, "屋顶花园");
        type(add, R.id.et_projectArea, "上海");
        type(add, R.id.et_projectAddress, "长宁路1号");
        type(add, R.id.et_projectStartTime, "2018-03-01");
        // Saving without any picture is refused with a toast, and the screen stays open.
        click(add.findViewById(R.id.btn_saveProject));
        assertEquals("请至少添加一张项目图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) add.findViewById(R.id.gv_projectPics);
        // The first grid cell is the add-picture slot; tapping it starts photo picking for result.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image_publish_gridView));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(add.getCacheDir(), "site.png");
        // A real PNG is copied into the cache so the upload gets a valid image file.
        Files.copy(Paths.get("stubs/design/plant.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(pick.intent, 513,
                new Intent().putExtra("images", "[{\"imagePath\":\"" + photo.getAbsolutePath() + "\",\"type\":\"image\"}]"));
        // Saving now uploads the picture first and then stores the project, whose picture list
        // holds a server path containing /files/.
        click(add.findViewById(R.id.btn_saveProject));
        TestEnv.waitFor(add::isFinishing);
        assertEquals(1, projects().size());
        JSONObject stored = projects().values().iterator().next();
        assertEquals("屋顶花园", stored.getString("project_name"));
        assertEquals(me.getString("user_uuid"), stored.getString("user_uuid"));
        assertTrue(stored.getJSONArray("project_pics").getString(0).contains("/files/"));

        // 回到列表：新项目列出，可管理
        ctl.pause().resume();
        // Pausing and resuming the list makes it load again, and then the new row appears. The
        // address line joins area and address, so 上海 plus 长宁路1号 gives 上海长宁路1号.
        final ListView rows = (ListView) list.findViewById(R.id.listView_project);
        TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("屋顶花园", rowText(rows, 0, R.id.tv_name_projectItem));
        assertEquals("上海长宁路1号", rowText(rows, 0, R.id.tv_address_projectItem));

        // 修改名称
        click(shownRow(rows).findViewById(R.id.tv_manage_projectItem));
        // The manage link on a laid-out row opens the same manage screen, prefilled with this
        // project for editing.
        final ProjectManageActivity edit = open(shadowOf(list).getNextStartedActivity());
        assertEquals("屋顶花园", ((EditText) edit.findViewById(R.id.et_projectName)).getText().toString());
        type(edit, R.id.et_projectName, "阳台花园");
        click(edit.findViewById(R.id.btn_saveProject));
        TestEnv.waitFor(edit::isFinishing);
        assertEquals("阳台花园", projects().values().iterator().next().getString("project_name"));
        ctl.pause().resume();
        TestEnv.waitFor(() -> "阳台花园".equals(rowText(rows, 0, R.id.tv_name_projectItem)));

        // 删除，确认后从服务器和列表消失
        click(shownRow(rows).findViewById(R.id.tv_manage_projectItem));
        final ProjectManageActivity del = open(shadowOf(list).getNextStartedActivity());
        // Delete asks for confirmation. The positive button sends the delete, and the screen
        // finishes once the server has removed the row.
        click(del.findViewById(R.id.btn_deleteProject));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestEnv.waitFor(del::isFinishing);
        assertEquals(0, projects().size());
        ctl.pause().resume();
        TestEnv.waitFor(() -> rows.getAdapter().getCount() == 0
                && list.findViewById(R.id.tv_noProject).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherUsersProjectsAreListedButNotManaged() throws Exception {
        // Another user's project p900 is seeded straight into the table, under the Store.class
        // lock.
        final JSONObject other;
        synchronized (Store.class) {
            other = apistub.UserRoutes.newUser("13900000022", "园丁乙");
            JSONObject p = new JSONObject();
            p.put("project_uuid", "p900");
            p.put("user_uuid", other.getString("user_uuid"));
            p.put("project_name", "乙的庭院");
            Store.table("projects").put("p900", p);
            apistub.AccountRoutes.nameSelf(me.getString("user_uuid"));
        }
        final MyProjectListActivity list = Robolectric.buildActivity(MyProjectListActivity.class,
                projectList(other.getString("user_uuid"), "园丁乙的项目")).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listView_project);
        TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("乙的庭院", rowText(rows, 0, R.id.tv_name_projectItem));
        // On someone else's list, both the row's manage link and the add button are hidden.
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_manage_projectItem).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.right_layout).getVisibility());

        // 服务器也只许主人删除
        final String[] refusal = new String[1];
        // The delete API is called directly as the logged-in user, who does not own p900. It must
        // fail with the owner-only message and leave the row in place.
        new DeleteProject().delete("p900", new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody body) {
                refusal[0] = "deleted";
            }

            @Override
            public void onFailure(String code, String msg) {
                refusal[0] = msg;
            }
        });
        TestEnv.waitFor(() -> refusal[0] != null);
        assertEquals("只能删除自己的项目", refusal[0]);
        assertEquals(1, projects().size());
    }
}
