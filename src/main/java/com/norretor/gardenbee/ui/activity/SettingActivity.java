/*
 * Shows the settings screen and routes its four rows: the agreement screen, the feedback screen, a
 * server version check and logout. onCreate reads the installed versionName once into a field, and
 * both the version label and checkVersion's comparison use it. The version row and the logout
 * button each prepare the shared confirmDialog with a message and a listener. Only logout's
 * confirm path leads to logout, which clears IM, user and database state before restarting at the
 * login screen.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.VersionInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.VersionRequest;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.DbOpenHelper;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.MyTitleBar;

import io.rong.imlib.RongIMClient;

/**
 * 设置: 用户协议, 意见反馈, 检查更新, 退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Installed version name, or null when the package lookup fails; checkVersion compares it
     * as-is with the server version.
     */
    private String versionName;
    /**
     * One dialog instance serves both the version check and logout, and each use replaces its
     * message and listener, so the listener set last is the one that runs.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        confirmDialog = new ConfirmDialog(this);

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // If this lookup fails, versionName stays null, so the label is blank and any
            // non-empty server version counts as new: server "1.2" against null takes the update
            // branch.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        ((TextView) findViewById(R.id.tv_setting_version)).setText(versionName);

        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.tv_setting_protocol).setOnClickListener(this);
        findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
        findViewById(R.id.ll_setting_version).setOnClickListener(this);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setting_protocol) {
            startActivity(new Intent(this, GardenBeeProtocolActivity.class));
        } else if (id == R.id.tv_setting_feedback) {
            Intent intent = new Intent(this, ReportOrFeedbackActivity.class);
            intent.putExtra("tag", "feedback");
            startActivity(intent);
        } else if (id == R.id.ll_setting_version) {
            checkVersion();
        } else if (id == R.id.btn_setting_logout) {
            confirmDialog.setMessage(getString(R.string.setting_logout_confirm));
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    logout();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 向服务器要最新版本, 与本机版本不同时提示下载
     */
    private void checkVersion() {
        new VersionRequest().getNewVersion(new ApiCallbacks.ApiCallback<VersionInfoInBody>() {
            @Override
            public void onSuccess(final VersionInfoInBody info) {
                // An empty server version, or an exact string match with the local name, counts as
                // up to date. The test is plain string equality, so "1.10" and "1.9" are only
                // different, never ordered.
                if (StringUtils.isEmpty(info.getVersion()) || info.getVersion().equals(versionName)) {
                    ToastUtils.show(getString(R.string.version_latest));
                    return;
                }
                // Version and description fill the two placeholders of R.string.version_new.
                // Confirming hands info.getUrl() to ACTION_VIEW, so whichever app handles that URL
                // performs the download.
                confirmDialog.setMessage(getString(R.string.version_new, info.getVersion(), info.getDescription()));
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 用浏览器下载安装包
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                // Shows the server's message text as-is; the code is ignored.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 清掉本机保存的用户和本地数据库, 回到登录页
     */
    private void logout() {
        // The IM session is closed first, then the stored user and the local database are cleared,
        // so none of the old account's state remains when the login screen starts.
        RongIMClient.getInstance().logout();
        CurrentUser.getSelf(this).logout();
        new DbOpenHelper(this).cleanDb(this);
        Intent intent = new Intent(this, LoginAndRegister2Activity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back from the login screen
        // cannot return to the logged-out user's screens; finish() then ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
