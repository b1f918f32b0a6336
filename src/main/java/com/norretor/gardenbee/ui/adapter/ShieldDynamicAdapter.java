/*
 * Backs a list of shielded dynamics, showing each as a row with a nickname, mention-aware text and
 * either one image or one video frame. Data enters through appendData or replaceData, and both
 * refresh the list. getView binds a row and attaches an action sheet that either opens the
 * matching detail screen or calls delScreen and drops the item once that succeeds. Video frames
 * come from a background thread that posts back to the UI thread, and the holder's videoPath field
 * ties each late frame to the row it was meant for.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.ScreenRequest;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.entity.zone.DynamicShielded;
import com.norretor.gardenbee.ui.activity.DynamicDetail_Video_Activity;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShieldDynamicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null; appendData copies the
     * caller's elements into it instead of keeping the caller's list.
     */
    private ArrayList<DynamicShielded> shieldedList;

    public ShieldDynamicAdapter(Context context) {
        shieldedList = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null argument is ignored without a refresh, while an empty one still triggers
     * notifyDataSetChanged.
     */
    public void appendData(ArrayList<DynamicShielded> shieldedList) {
        if (shieldedList != null) {
            this.shieldedList.addAll(shieldedList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The clear comes first, so a null argument leaves the list empty; appendData then returns
     * early, and no refresh is sent for that clear.
     */
    public void replaceData(ArrayList<DynamicShielded> shieldedList) {
        this.shieldedList.clear();
        this.appendData(shieldedList);
    }


    @Override
    public int getCount() {
        return shieldedList.size();
    }

    @Override
    public Object getItem(int position) {
        return shieldedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Rows are recycled: a row is inflated only when no convertView is given, and its Holder
        // rides in the view's tag so later calls skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shield_dynamic, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //让mentionTextView中的链接可点击
        holder.tv_content.setMovementMethod(new LinkMovementMethod());
        //设置解析转换器，提供链接的点击跳转
        holder.tv_content.setParserConverter(new Parser(context));

        final DynamicShielded shielded = shieldedList.get(position);
        holder.tv_nickName.setText(shielded.getUser_name());
        holder.tv_content.setText(shielded.getContent());
        // An item with an empty or null image list shows the placeholder, like openDetail which checks.
        if (ListUtils.isEmpty(shielded.getImage_list())) {
            // Clearing videoPath makes a frame still loading for this recycled holder get dropped
            // when it arrives.
            holder.videoPath = null;
            Picasso.with(context).load(R.drawable.stub_image).into(holder.iv_img);
        } else if (MediaUtils.isVideo(shielded.getImage_list().get(0))) {
            loadThumbnail(holder, shielded.getImage_list().get(0));
        } else {
            holder.videoPath = null;
            Picasso.with(context).load(shielded.getImage_list().get(0)).placeholder(R.drawable.stub_image).into(holder.iv_img);
        }

        // The listener captures this position; removeItem reads the item at that index when tapped
        // and later removes that item rather than the index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built on every tap; the first item's listener calls openDetail
                // and the second's calls removeItem.
                new ActionSheetBuilder(context).create().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("\u67e5\u770b\u56ed\u827a\u5708", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openDetail(shielded);
                            }
                        }).addSheetItem("\u89e3\u9664\u5c4f\u853d", ActionSheetBuilder.SheetItemColor.Red, new ActionSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        removeItem(position);
                    }
                }).show();
            }
        });
        return convertView;
    }


    /**
     * 打开动态详情
     *
     * @param dynamic
     */
    private void openDetail(DynamicShielded dynamic) {
        // An item with no images does nothing here, since there is no first entry to pick a screen
        // from; that first entry alone decides video or image, and both screens get the uuid under
        // the key dynamicId.
        if (!ListUtils.isEmpty(dynamic.getImage_list())) {
            if (MediaUtils.isVideo(dynamic.getImage_list().get(0))) {
                Intent intent = new Intent(context, DynamicDetail_Video_Activity.class);
                intent.putExtra("dynamicId", dynamic.getDynamics_uuid());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                intent.putExtra("dynamicId", dynamic.getDynamics_uuid());
                context.startActivity(intent);
            }
        }
    }


    /**
     * 解除屏蔽: 服务器删掉这条屏蔽后再从列表移除.
     * The index comes from the row that was tapped; remove shifts later items down, so the view is
     * refreshed right after.
     */
    private void removeItem(final int pos) {
        final DynamicShielded item = shieldedList.get(pos);
        ScreenAddOutBody body = new ScreenAddOutBody(null, item.getDynamics_uuid());
        new ScreenRequest().delScreen(body, new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody inBody) {
                // Removing by object rather than by index still hits the right entry if the list
                // shifted while the request was in flight; if replaceData dropped the item
                // meanwhile, remove does nothing but the refresh still runs.
                shieldedList.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the list is left as it is, and only the server's message is shown.
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * Frame extraction can hit the network, so it runs off the UI thread and posts the result
     * back. The context must be an Activity or the cast fails. A recycled holder ignores a
     * frame meant for an earlier row.
     */
    private void loadThumbnail(final Holder holder, final String path) {
        // Without this cancel, an image load still pending from this view's previous row could
        // land after the frame and replace it.
        Picasso.with(context).cancelRequest(holder.iv_img);
        holder.videoPath = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = extractFrame(path);
                ((Activity) (context)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the row was rebound to an image or to another video, videoPath has
                        // changed and this frame is discarded; a null bitmap from a failed
                        // extraction is still set and blanks the view.
                        if (path.equals(holder.videoPath)) {
                            holder.iv_img.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 从本地或网络获取帧缩略图
     *
     * @param path 文件路径或者网络URL
     * @return 缩略图
     */
    private Bitmap extractFrame(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote schemes go through the header-map overload, which accepts a URL; anything
            // else is treated as a local file path.
            if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("widevine://")) {
                retriever.setDataSource(path, new Hashtable<String, String>());
                retriever.setDataSource(path, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            // A bad path or source ends here, and the method returns null.
            e.printStackTrace();
        } finally {
            try {
                // This runs on every path, including the early return with the frame, so the
                // retriever is always released; exceptions from release itself are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }


    /**
     * One Holder exists per inflated row and is kept in that row's tag; videoPath records which
     * video the row is waiting on, or null when it shows an image.
     */
    class Holder {
        @BindView(R.id.iv_img_shieldDynamic)
        RoundImageView iv_img;

        @BindView(R.id.tv_nickName_shieldDynamic)
        TextView tv_nickName;

        @BindView(R.id.tv_dynamicContent_shieldDynamic)
        MentionTextView tv_content;

        String videoPath;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
