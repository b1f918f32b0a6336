/*
 * Shows the level-rule introduction page. onCreate inflates and binds the layout, makes the title
 * bar's left side close the screen, and writes "<50" into the first-level experience field.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * Function: 介绍等级规则
 */

public class IntroduceRuleActivity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.tv_experience_lv1)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_rule);
        ButterKnife.bind(this);

        setupTitleBar();
        // Set in code after binding, so this text replaces whatever the layout gives that view.
        tv.setText("<50");
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
