package com.norretor.gardenbee.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.notice.NoticeNumInbody;
import com.norretor.gardenbee.callback.IndexCallback;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.callback.NoticeIndex;
import com.norretor.gardenbee.ui.activity.NoticeActivity;

/**
 * 所有通知
 */

public class AllNoticeFragment extends Fragment {


    private IndexCallback countListener;
    private CurrentUser currentUser;
    private final String TAG = "AllNoticeFragment";
    @BindView(R.id.tv_unRead_notice_num_1_1)
    TextView tv_num1_1;
    @BindView(R.id.tv_unRead_notice_num_1_2)
    TextView tv_num1_2;
    @BindView(R.id.tv_unRead_notice_num_1_3)
    TextView tv_num1_3;
    @BindView(R.id.tv_unRead_notice_num_2_1)
    TextView tv_num2_1;
    @BindView(R.id.tv_unRead_notice_num_2_2)
    TextView tv_num2_2;
    @BindView(R.id.tv_unRead_notice_num_2_3)
    TextView tv_num2_3;
    @BindView(R.id.tv_unRead_notice_num_3_1)
    TextView tv_num3_1;
    @BindView(R.id.tv_unRead_notice_num_3_2)
    TextView tv_num3_2;
    @BindView(R.id.tv_unRead_notice_num_3_3)
    TextView tv_num3_3;

    public AllNoticeFragment() {
    }

    public void setCountListener(IndexCallback listener) {
        this.countListener = listener;
    }

    public static AllNoticeFragment newInstance() {
        return new AllNoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_notice, container, false);
        ButterKnife.bind(this, root);
        currentUser = CurrentUser.getSelf(getContext());
        loadNoticeCount();
        return root;
    }

    public void refresh() {
        loadNoticeCount();
    }

    private void loadNoticeCount() {
        new NoticeIndex().getMessageIndex(currentUser.getUid(), new ApiCallbacks.ApiCallback<NoticeNumInbody>() {
            @Override
            public void onSuccess(NoticeNumInbody inbody) {
                Log.d(TAG, "succeed: 获取数据成功 ：" + inbody.toString());
                showNoticeCounts(inbody);
            }

            @Override
            public void onFailure(String key, String msg) {

            }
        });
    }

    private void showNoticeCounts(NoticeNumInbody inbody) {
        NoticeNumInbody.Total_row total_row = inbody.getTotal_row();
        int likeNum = total_row.getLike_total();
        int commentAite = total_row.getComment_aite_total();
        int systemNews = total_row.getSystem_role_total();
        int[] counts = new int[]{likeNum, commentAite, systemNews};

        for (int i = 0; i < counts.length; i++) {
            int temp = counts[i];
            if (temp == 0) {
                updateBadge(i, 0, temp);
            } else if (temp > 0 && temp < 10) {
                updateBadge(i, 1, temp);
            } else if (temp >= 10 && temp < 100) {
                updateBadge(i, 2, temp);
            } else if (temp > 99) {
                updateBadge(i, 3, temp);
            }
        }
        if (null != countListener) {
            countListener.onIndex(likeNum + commentAite + systemNews);
        }
    }

    /**
     * @param position 角标显示的位置 0 赞  1 评论和@ 2 系统通知
     * @param type     角标显示的长度 0 不显示  1 一位数 2 两位数 3 三位数 （只考虑最多三位数）
     * @param num      角标的内容
     */
    private void updateBadge(int position, int type, int num) {
        switch (position) {
            case 0:
                tv_num1_1.setVisibility(View.GONE);
                tv_num1_2.setVisibility(View.GONE);
                tv_num1_3.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        tv_num1_1.setVisibility(View.VISIBLE);
                        tv_num1_1.setText(num + "");
                        break;
                    case 2:
                        tv_num1_2.setVisibility(View.VISIBLE);
                        tv_num1_2.setText(num + "");
                        break;
                    case 3:
                        tv_num1_3.setVisibility(View.VISIBLE);
                        tv_num1_3.setText("99+");
                        break;
                }
                break;
            case 1:
                tv_num2_1.setVisibility(View.GONE);
                tv_num2_2.setVisibility(View.GONE);
                tv_num2_3.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        tv_num2_1.setVisibility(View.VISIBLE);
                        tv_num2_1.setText(num + "");
                        break;
                    case 2:
                        tv_num2_2.setVisibility(View.VISIBLE);
                        tv_num2_2.setText(num + "");
                        break;
                    case 3:
                        tv_num2_3.setVisibility(View.VISIBLE);
                        tv_num2_3.setText("99+");
                        break;
                }
                break;
            case 2:
                tv_num3_1.setVisibility(View.GONE);
                tv_num3_2.setVisibility(View.GONE);
                tv_num3_3.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        tv_num3_1.setVisibility(View.VISIBLE);
                        tv_num3_1.setText(num + "");
                        break;
                    case 2:
                        tv_num3_2.setVisibility(View.VISIBLE);
                        tv_num3_2.setText(num + "");
                        break;
                    case 3:
                        tv_num3_3.setVisibility(View.VISIBLE);
                        tv_num3_3.setText("99+");
                        break;
                }
                break;
        }
    }

    /**
     * 赞
     */
    @OnClick(R.id.layout_praise_me_allNotice)
    void praise_me() {
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        intent.putExtra("tagIndex", 0);
        intent.putExtra("title", "赞");
        startActivity(intent);
        tv_num1_1.setVisibility(View.GONE);
        tv_num1_2.setVisibility(View.GONE);
        tv_num1_3.setVisibility(View.GONE);
    }

    /**
     * 评论和@
     */
    @OnClick(R.id.layout_reply_me_allNotice)
    void replay_me() {
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        intent.putExtra("tagIndex", 1);
        intent.putExtra("title", "评论和@");
        startActivity(intent);
        tv_num2_1.setVisibility(View.GONE);
        tv_num2_2.setVisibility(View.GONE);
        tv_num2_3.setVisibility(View.GONE);
    }

    /**
     * 系统通知
     */
    @OnClick(R.id.layout_my_system_news_allNotice)
    void system_news() {
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        intent.putExtra("tagIndex", 2);
        intent.putExtra("title", "通知消息");
        startActivity(intent);
        tv_num3_1.setVisibility(View.GONE);
        tv_num3_2.setVisibility(View.GONE);
        tv_num3_3.setVisibility(View.GONE);
    }
}
