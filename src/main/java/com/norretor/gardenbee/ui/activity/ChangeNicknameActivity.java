/*
 * Edits one text value chosen by the "tag" extra, using "oldName" as the starting text. titleOf
 * and nameOf turn the tag into the title, hint and error wording. save trims the text, checks it
 * for the tag in use and returns it with RESULT_OK. A missing tag is treated as "nickname", and an
 * unknown tag falls back to the nickname wording and the "newName" key.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * 编辑一项文字: "tag" 决定编辑哪一项（nickname 昵称, note 备注, reallyName 姓名, phone 电话,
 * ID_card 身份证号, goodAt 擅长方面），"oldName" 是原来的值。保存后返回 RESULT_OK,
 * 新值放在 "phone" / "ID_card" / "goodAt"（这三项）或 "newName"（其余各项）里。
 */
public class ChangeNicknameActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private EditText et_content;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        et_content = (EditText) findViewById(R.id.et_changeNickname);

        tag = getIntent().getStringExtra("tag");
        if (tag == null) {
            tag = "nickname";
        }
        String oldName = getIntent().getStringExtra("oldName");
        if (!StringUtils.isEmpty(oldName)) {
            et_content.setText(oldName);
            // This puts the cursor after the old text, so typing continues at the end.
            et_content.setSelection(oldName.length());
        }
        titleBar.setTitle(titleOf(tag));
        et_content.setHint("请输入" + nameOf(tag));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = et_content.getText().toString().trim();
        // Text made only of spaces trims to empty and is rejected with, for example, "电话不能为空" when
        // the tag is phone.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.show(nameOf(tag) + "不能为空");
            return;
        }
        if ("phone".equals(tag) && !ValidationUtils.isValidPhone(text)) {
            ToastUtils.show(getString(R.string.write_correct_phone));
            return;
        }
        // length counts UTF-16 units, so 12 Chinese characters pass and a 13th is rejected; this
        // limit applies to nicknames only.
        if ("nickname".equals(tag) && text.length() > 12) {
            ToastUtils.show("昵称不能超过12个字");
            return;
        }
        Intent data = new Intent();
        if ("phone".equals(tag) || "ID_card".equals(tag) || "goodAt".equals(tag)) {
            data.putExtra(tag, text);
        } else {
            data.putExtra("newName", text);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private String titleOf(String tag) {
        // Only note and nickname have their own titles; any other tag uses its field name, so
        // "phone" shows "电话".
        switch (tag) {
            case "note":
                return "设置备注";
            case "nickname":
                return "修改昵称";
            default:
                return nameOf(tag);
        }
    }

    private String nameOf(String tag) {
        switch (tag) {
            case "note":
                return "备注";
            case "reallyName":
                return "姓名";
            case "phone":
                return "电话";
            case "ID_card":
                return "身份证号";
            case "goodAt":
                return "擅长方面";
            default:
                return "昵称";
        }
    }
}
