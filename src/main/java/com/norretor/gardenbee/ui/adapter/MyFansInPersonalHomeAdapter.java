/*
 * Supplies a ListView with rows for a list of fans, each with avatar, nickname, follower count and
 * a follow toggle. Rows are recycled through a Holder stored in the view tag. The toggle's
 * listener reads the FansInfo follow state when clicked. It follows at once, or unfollows after a
 * confirmation dialog, through FollowManager. On completion it updates the button, the state kept
 * in the list item and the local FriendDao contact table. The list passed to the constructor is
 * the one that addFans and replaceFans modify.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.userInfo.FansInfo;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFansInPersonalHomeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FansInfo> fans;
    private String currentUid;
    private FollowLoader service;
    private FollowManager followManager;
    private ConfirmDialog confirmDialog;
    /**
     * Local contact table: a person is inserted after a completed follow and deleted after a
     * completed unfollow.
     */
    private FriendDao imManager;

    public MyFansInPersonalHomeAdapter(Context context, List<FansInfo> fans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fans = fans;
        // Captured once; a row whose user id matches it hides the toggle.
        currentUid = CurrentUser.getSelf(context).getUid();
        service = new FollowLoader();
        followManager = new FollowManager(context);
        // A single dialog reused by all rows; every unfollow click shows it and then attaches a
        // listener bound to that row's FansInfo.
        confirmDialog = new ConfirmDialog(context);
        imManager = FriendDao.getInstance(context);
    }

    /**
     * Appends non-null data and asks the ListView to redraw; for example, 15 items plus 5 gives a
     * count of 20.
     */
    public void addFans(List<FansInfo> data){
        if (data != null){
            fans.addAll(data);
            Log.d("TAG", "data.size: "+fans.size());
            notifyDataSetChanged();
        }
    }

    /**
     * After clear, addFans repopulates the list from the new data, so a non-null argument replaces
     * the old items completely.
     */
    public void replaceFans(List<FansInfo> data){
        fans.clear();
        addFans(data);
    }

    /**
     * Null comes back only when the list is empty; a bad index on a non-empty list throws from
     * List.get.
     */
    public FansInfo getFansInfo(int index){
        if (ListUtils.isEmpty(fans)){
            return null;
        }else {
            return fans.get(index);
        }
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int i) {
        return fans.get(i);
    }

    /**
     * The row position serves as the id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Holder holder;
        // A new row is inflated and bound only without a recycled view; otherwise the Holder
        // stored in its tag is reused, skipping the view lookups.
        if (view == null){
            view = inflater.inflate(R.layout.item_fans_or_attention,null);
            holder = new Holder(view);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }
        holder.position = position;
        final FansInfo fansInfo = fans.get(position);
        // An empty avatar sets the default image so a recycled row drops its old picture;
        // otherwise Picasso loads it asynchronously.
        if (StringUtils.isEmpty(fansInfo.getAvatar())){
            holder.iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }else {
            Picasso.with(context)
                    .load(fansInfo.getAvatar())
                    .into(holder.iv_avatar);
        }
        // The server nickname is shown as it is, with no local lookup.
        holder.tv_nickName.setText(fansInfo.getNickname());
        holder.tv_fansNum.setText("粉丝："+fansInfo.getFollowTotal());
        // A null current uid would throw here, since equals is called on it.
        if (currentUid.equals(fansInfo.getUser_uuid())){
            holder.iv_state.setVisibility(View.INVISIBLE);       //如果是自己则隐藏关注按钮
        }else {
            holder.iv_state.setVisibility(View.VISIBLE);
            // 0 none, 1 follows me, 2 followed by me, 3 both; any other value leaves the image the
            // reused view last showed.
            switch (fansInfo.getFollowState()){
                case "0":
                case "1":
                    holder.iv_state.setImageResource(R.drawable.button_focus_2);
                    break;
                case "2":
                case "3":
                    holder.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                    break;
            }
            final Holder finalHolder = holder;
            // A fresh listener is installed on each getView and replaces the one from the view's
            // previous row and the binding's debouncing listener, so it always acts on the
            // FansInfo now shown.
            holder.iv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TAG", "onClick: fansInfo.getFollowState(): "+fansInfo.getFollowState());
                    // State is read at click time. "2" and "3" unfollow after confirmation, "0" and
                    // "1" follow at once.
                    switch (fansInfo.getFollowState()){
                        case "2":
                        case "3":            //confirmDialog
                            // The dialog is shown first and its listener set right after; nothing
                            // happens until the user confirms.
                            confirmDialog.showAlert("确定不再关注此人吗？");
                            confirmDialog.setActionListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    followManager.unfollow(fansInfo.getUser_uuid(), new TextCallback() {
                                        @Override
                                        public void onText(String string) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // Only on success are the button, the cached state (2
                                            // to 0, 3 to 1) and the local contact entry updated
                                            // together, so the next click follows again.
                                            finalHolder.iv_state.setImageResource(R.drawable.button_focus_2);
                                            fansInfo.setFollowState("2".equals(fansInfo.getFollowState()) ? "0" : "1");
                                            //将好友从联系人列表移除
                                            imManager.delete(fansInfo.getUser_uuid());
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            break;
                        case "0":
                        case "1":
                            followManager.follow(fansInfo.getUser_uuid(), new TextCallback() {
                                @Override
                                public void onText(String string) {

                                }

                                @Override
                                public void onComplete() {
                                    // State 2 or 3 makes the next click ask for confirmation, and
                                    // the person is added to the local contact table.
                                    finalHolder.iv_state.setImageResource(R.drawable.button_focus_pre_2);
                                    // The mapping is 0 to 2 and 1 to 3. The updated object stays
                                    // in the list, so the next getView draws the followed image.
                                    fansInfo.setFollowState("0".equals(fansInfo.getFollowState()) ? "2" : "3");
                                    // Null is passed as the third argument; the name and avatar
                                    // come from the server record.
                                    imManager.insert(fansInfo.getUser_uuid(),
                                            fansInfo.getNickname(),
                                            null,fansInfo.getAvatar());
                                    ToastUtils.show("关注成功");
                                }
                            });
                            break;
                    }
                }
            });
        }


        return view;
    }

    /**
     * Views are injected by MyFansInPersonalHomeAdapter$Holder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    class Holder{
        int position;
        @BindView(R.id.iv_avatar_fansItem)
        ImageView iv_avatar;
        @BindView(R.id.tv_nickName_fansItem)
        TextView tv_nickName;
        @BindView(R.id.tv_fansNum_fansItem)
        TextView tv_fansNum;
        @BindView(R.id.iv_state_attention_fansItem)
        ImageView iv_state;

        public Holder(View view) {
            ButterKnife.bind(this,view);
        }

        @OnClick(R.id.iv_state_attention_fansItem)
        void change(){

        }
    }
}
