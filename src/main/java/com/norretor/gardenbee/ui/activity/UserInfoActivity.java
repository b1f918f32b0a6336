/*
 * Edits the signed-in user's profile. onCreate shows the cached UserInfo from CurrentUser at once,
 * then replaces it with the server copy when that arrives. Each clickN handler gathers one new
 * value from a child activity, an action sheet or a date picker. Nickname, gender, birthday and
 * avatar go through save, which sends only that field and changes local state only after the
 * server accepts it. onActivityResult routes results by request code, and the avatar path first
 * uploads the picked image to get a URL.
 */
package com.norretor.gardenbee.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.user.UpdateUser;
import com.norretor.gardenbee.api.user.UserInfo2;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.userInfo.UserInfoInBody;
import com.norretor.gardenbee.entity.userInfo.UserInfoOutBody;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.ImageUploader;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.PercentLinearLayout;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 编辑资料: 头像、昵称、角色、性别、生日、手机号各一行, 改动经 UpdateUser 保存到服务器,
 * 成功后写回当前用户
 */
public class UserInfoActivity extends BaseActivity {
    // 视图由 UserInfoActivity_ViewBinding 绑定
    PercentLinearLayout layout;
    MyTitleBar titleBar;
    CircleImageView iv_avatar;
    TextView tv_nickName;
    TextView tv_character;
    TextView tv_sex;
    TextView tv_birthday;
    TextView tv_phone;

    /**
     * Request codes that onActivityResult routes on; they only need to differ from each other.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_PHONE = 2;
    private static final int REQUEST_AVATAR = 513;

    private CurrentUser currentUser;
    /**
     * Working copy that fillInfo displays; every change lands here first and is then written back
     * with currentUser.setUserInfo.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        titleBar.setTitle("编辑资料");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentUser = CurrentUser.getSelf(this);
        // 先显示缓存的资料, 再向服务器取最新的
        userInfo = currentUser.getUserInfo();
        fillInfo();
        // On failure nothing happens and the cached values stay on screen; a success with a null
        // user_info is also ignored, so this load never blanks the screen.
        new UserInfo2().loadUserInfo(currentUser.getUid(), new ApiCallbacks.ApiCallback<UserInfoInBody>() {
            @Override
            public void onSuccess(UserInfoInBody body) {
                if (body.getUser_info() != null) {
                    userInfo = body.getUser_info();
                    currentUser.setUserInfo(userInfo);
                    fillInfo();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void fillInfo() {
        // An empty avatar URL skips Picasso and shows the default head image directly, and a URL
        // that fails to load falls back to the same image.
        if (!StringUtils.isEmpty(userInfo.getAvatar())) {
            Picasso.with(this).load(userInfo.getAvatar()).error(R.drawable.icon_headportrait_man).into(iv_avatar);
        } else {
            iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }
        tv_nickName.setText(userInfo.getNickname());
        // An empty role name shows 园艺爱好者 and an empty gender shows 保密; these defaults are
        // display-only and are never written into userInfo.
        tv_character.setText(StringUtils.isEmpty(userInfo.getRole_name()) ? "园艺爱好者" : userInfo.getRole_name());
        tv_sex.setText(StringUtils.isEmpty(userInfo.getGender()) ? "保密" : userInfo.getGender());
        tv_birthday.setText(userInfo.getBirthday());
        tv_phone.setText(userInfo.getPhone());
    }

    // 头像: 选一张图片, 上传后保存地址
    void click1() {
        Intent intent = new Intent(this, PickPhotoActivity.class);
        // Limits the picker to one image; the result comes back under REQUEST_AVATAR.
        intent.putExtra("max", 1);
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    // 昵称
    void click2() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "nickname");
        // The current nickname goes along as "oldName"; onActivityResult reads the edited one back
        // from "newName".
        intent.putExtra("oldName", userInfo.getNickname());
        startActivityForResult(intent, REQUEST_NICKNAME);
    }

    // 角色: 申请成为园艺师或园艺设计师, 提交审核资料
    void click3() {
        new ActionSheetBuilder(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("申请成为园艺师", ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyRole("园艺师");
                            }
                        })
                .addSheetItem("申请成为园艺设计师", ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyRole("园艺设计师");
                            }
                        })
                .show();
    }

    /**
     * Only opens ReviewUserInfoActivity with the chosen role name; the role is not changed or
     * saved here.
     */
    private void applyRole(String roleName) {
        Intent intent = new Intent(this, ReviewUserInfoActivity.class);
        intent.putExtra("roleName", roleName);
        startActivity(intent);
    }

    // 性别
    void click4() {
        new ActionSheetBuilder(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeGender("男");
                            }
                        })
                .addSheetItem("女", ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeGender("女");
                            }
                        })
                .show();
    }

    private void changeGender(final String gender) {
        // Only the gender is set on the outgoing body. The local gender changes inside the
        // Runnable, which save runs only on success.
        UserInfoOutBody out = new UserInfoOutBody();
        out.setGender(gender);
        save(out, new Runnable() {
            @Override
            public void run() {
                userInfo.setGender(gender);
            }
        });
    }

    // 生日
    void click5() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so one is added; with zero padding, month 0 and
                // day 5 end the string as "-01-05".
                final String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                UserInfoOutBody out = new UserInfoOutBody();
                out.setBirthday(birthday);
                save(out, new Runnable() {
                    @Override
                    public void run() {
                        userInfo.setBirthday(birthday);
                    }
                });
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    // 手机号: 换绑
    void click6() {
        String phone = userInfo.getPhone();
        // A phone change starts only from an existing 11-character number. Null or any other
        // length stops here with a toast, so ChangePhoneActivity always receives an 11-character
        // value.
        if (phone == null || phone.length() != 11) {
            ToastUtils.show("手机号不正确");
            return;
        }
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        intent.putExtra("userPhone", phone);
        startActivityForResult(intent, REQUEST_PHONE);
    }

    /**
     * 保存改动; 服务器接受后由 apply 改本地资料, 再写回当前用户并刷新界面
     */
    private void save(UserInfoOutBody out, final Runnable apply) {
        // Only the fields set on out are sent for this uid.
        new UpdateUser().updateUser(currentUser.getUid(), out, new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody body) {
                // apply runs before setUserInfo, so the stored user already carries the new value;
                // on failure neither runs and userInfo keeps the old value.
                apply.run();
                currentUser.setUserInfo(userInfo);
                fillInfo();
                ToastUtils.show("修改成功");
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show("修改失败：" + msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends handling for every request code, whatever the result code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NICKNAME:
                // This branch ignores resultCode and saves whenever a non-null newName comes back.
                final String newName = data.getStringExtra("newName");
                if (newName != null) {
                    UserInfoOutBody out = new UserInfoOutBody();
                    out.setNickname(newName);
                    save(out, new Runnable() {
                        @Override
                        public void run() {
                            userInfo.setNickname(newName);
                        }
                    });
                }
                break;
            case REQUEST_PHONE:
                // ChangePhoneActivity 成功后以结果码 2 返回新号码
                if (resultCode == 2 && data.getStringExtra("userPhone") != null) {
                    // Unlike the other fields, the returned number goes straight into userInfo and
                    // CurrentUser with no save request.
                    userInfo.setPhone(data.getStringExtra("userPhone"));
                    currentUser.setUserInfo(userInfo);
                    fillInfo();
                }
                break;
            case REQUEST_AVATAR:
                // The picker's selection arrives as a JSON array string under "images". Only the
                // first item's local path is uploaded, matching the max of 1 set in click1.
                List<ImageOrVideoItem> items = JSONObject.parseArray(data.getStringExtra("images"), ImageOrVideoItem.class);
                if (!ListUtils.isEmpty(items)) {
                    uploadAvatar(items.get(0).getImagePath());
                }
                break;
        }
    }

    private void uploadAvatar(String path) {
        new ImageUploader().upload(path, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(final String url) {
                // A null URL from the uploader is treated as a failed upload; only a non-null URL
                // goes on to save.
                if (url == null) {
                    ToastUtils.show("头像上传失败");
                    return;
                }
                UserInfoOutBody out = new UserInfoOutBody();
                out.setAvatar(url);
                save(out, new Runnable() {
                    @Override
                    public void run() {
                        userInfo.setAvatar(url);
                    }
                });
            }
        });
    }
}
