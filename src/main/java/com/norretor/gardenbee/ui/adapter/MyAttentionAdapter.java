/*
 * Shows a list of FansInfo rows in item_fans_or_attention, each with an avatar, nickname, fan
 * count and follow icon. Follow state here is the string held on each FansInfo, using the four
 * values listed at the switch, not FriendDao. A click picks follow or unfollow from that state.
 * The completion callback then moves the state to its next value, updates the icon, and adds or
 * removes the FriendDao contact. The adapter shares its fans list with the caller and changes it
 * in place through appendFans and replaceFans.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy: replaceFans clears it and appendFans adds to
     * it, so the caller sees those changes. It must not be null, since getCount calls size on it.
     */
    private List<FansInfo> fans;
    private LayoutInflater inflater;
    private String selfUid;
    private FollowLoader apiClient;
    private FollowManager followManager;
    private ConfirmDialog confirmDialog;
    private FriendDao imContactManager;
    public MyAttentionAdapter(Context context,List<FansInfo> fans){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.fans=fans;
        selfUid=CurrentUser.getSelf(context).getUid();
        apiClient=new FollowLoader();
        followManager = new FollowManager(context);
        confirmDialog = new ConfirmDialog(context);
        imContactManager=FriendDao.getInstance(context);

    }
    /**
     * Null input is skipped with no refresh; an empty list still triggers notifyDataSetChanged.
     */
    public void appendFans(List<FansInfo> fans){
        if (fans!=null) {
            this.fans.addAll(fans);
            Log.d("TAG", "data.size: "+this.fans.size() );
            notifyDataSetChanged();
        }
    }
    /**
     * With null input the list is emptied, but appendFans returns before notifyDataSetChanged, so
     * no refresh is requested.
     */
    public void replaceFans(List<FansInfo> fansInfoList){
        fans.clear();
        appendFans(fansInfoList);
    }
    /**
     * Returns null for an empty list; a non-empty list with an out-of-range i still throws from
     * List.get.
     */
    public FansInfo getFanInfo(int i){
        return ListUtils.isEmpty(fans)?null:fans.get(i);
    }
    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            // Inflated with a null parent, so the row is not attached and gets no layout params
            // from a parent.
            convertView=inflater.inflate(R.layout.item_fans_or_attention,null);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // Rewritten on every bind so that toUser opens the user currently shown by a recycled row.
        holder.position=position;
        final FansInfo fansInfo=fans.get(position);
        if(!StringUtils.isEmpty(fansInfo.getAvatar())){
            Picasso.with(context).load(fansInfo.getAvatar())
                    .error(R.drawable.icon_headportrait_man)
                    .into(holder.iv_avatar);
        }else {
            holder.iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }
        holder.tv_nickName.setText(fansInfo.getNickname());
        // The total follows the 粉丝： label as is; unlike the recommend list, there is no fallback
        // for an empty value.
        holder.tv_fansNum.setText("粉丝："+fansInfo.getFollowTotal());
        // For the user's own row the icon is made INVISIBLE, keeping its space, and this branch
        // attaches no new listener.
        if(selfUid.equals(fansInfo.getUser_uuid())){
            holder.iv_state.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_state.setVisibility(View.VISIBLE);
            //设置关注状态
            switch (fansInfo.getFollowState()){
                case "1"://0无关注关系 1被关注 2已关注 3互相关注
                case "0":
                    holder.iv_state.setImageResource(R.drawable.button_focus_2);

                    break;
                case "3":
                case "2":
                    holder.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                    break;
                default:
                    break;
            }
            final Holder holderRef=holder;
            // Replaces the change listener set by the binding class, and any listener left from
            // the row's previous position.
            holder.iv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "onClick: fansInfo.getFollowState(): "+fansInfo.getFollowState() );
                    // The state is read at click time from fansInfo, which the callbacks update,
                    // so the next click takes the opposite path without a rebind. getFollowState
                    // must not return null here, or equals throws.
                    if(fansInfo.getFollowState().equals("0")){
                    // Following from 0 gives 2 (one-way); following from 1 in the next branch
                    // gives 3 (mutual).
                    followManager.follow(fansInfo.getUser_uuid(), new TextCallback() {
                        @Override
                        public void onComplete() {
                            holderRef.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                            fansInfo.setFollowState("2");
                            imContactManager.insert(fansInfo.getUser_uuid(), fansInfo.getNickname(),null,fansInfo.getAvatar());
                            ToastUtils.show("关注成功");
                        }

                        @Override
                        public void onText(String text) {}
                    });
                    }else if (fansInfo.getFollowState().equals("1")) {
                        followManager.follow(fansInfo.getUser_uuid(), new TextCallback() {
                            @Override
                            public void onComplete() {
                                holderRef.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                                fansInfo.setFollowState("3");
                                imContactManager.insert(fansInfo.getUser_uuid(), fansInfo.getNickname(),null,fansInfo.getAvatar());
                                ToastUtils.show("关注成功");
                            }

                            @Override
                            public void onText(String text) {}
                        });
                    }else if (fansInfo.getFollowState().equals("2")){
                        confirmDialog.setMessage("确定不再关注此人吗？");
                        // The shared ConfirmDialog's message and listener are overwritten on each
                        // click; the unfollow request is sent only from onConfirm.
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                followManager.unfollow(fansInfo.getUser_uuid(), new TextCallback() {
                                    @Override
                                    public void onComplete() {

                                        holderRef.iv_state.setImageResource(R.drawable.button_focus_2);
                                        fansInfo.setFollowState("0");
                                        imContactManager.delete(fansInfo.getUser_uuid());
                                    }
                                    @Override
                                    public void onText(String text) {
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }else if (fansInfo.getFollowState().equals("3")){
                        confirmDialog.setMessage("确定不再关注此人吗？");
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                followManager.unfollow(fansInfo.getUser_uuid(), new TextCallback() {
                                    @Override
                                    public void onComplete() {
                                        holderRef.iv_state.setImageResource(R.drawable.button_focus_2);
                                        fansInfo.setFollowState("1");
                                        imContactManager.delete(fansInfo.getUser_uuid());
                                    }
                                    @Override
                                    public void onText(String text) {
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Row view cache reused through the view tag; it is an inner class so toUser can reach context
     * and fans.
     */
    class Holder{

        @BindView(R.id.iv_avatar_fansItem)
        ImageView iv_avatar;
        @BindView(R.id.tv_nickName_fansItem)
        TextView tv_nickName;
        @BindView(R.id.tv_fansNum_fansItem)
        TextView tv_fansNum;
        @BindView(R.id.iv_state_attention_fansItem)
        ImageView iv_state;
        /**
         * Set by getView on each bind; toUser reads fans at this index.
         */
        int position;
        public Holder(View view){
            ButterKnife.bind(this,view);

        }

        @OnClick(R.id.cardView_fansItem)
        void toUser(){
            Intent intent=new Intent(context,PersonalHomeActivity.class);
            FansInfo info=fans.get(position);
            intent.putExtra("userId",info.getUser_uuid());
            intent.putExtra("userName",info.getNickname());
            context.startActivity(intent);
        }
        /**
         * Has no body. The binding class attaches it to the icon, but getView replaces that
         * listener on every row other than the user's own, and its own listener carries the follow
         * logic.
         */
        @OnClick(R.id.iv_state_attention_fansItem)
        void change(){

        }
    }
}
