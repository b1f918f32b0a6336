/*
 * Fills a list of draft rows from MyDraft objects and reacts to each row's three clickable parts.
 * getView reuses the Holder stored in a row's tag and records the row's position in it. The
 * holder's click handlers read drafts at that position: the check box flips the draft's checked
 * flag and reports it to OnDraftSelectListener, and the row opens PublishActivity with the draft.
 * The republish label asks for confirmation, publishes, then deletes the server draft and drops it
 * from the list. Thumbnails for local paths are decoded on a worker thread and posted back to the
 * UI thread.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.method.LinkMovementMethod;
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
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.DeleteDraftRequest;
import com.norretor.gardenbee.api.dynamic.PublishRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.MyDraft;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;
import com.norretor.gardenbee.entity.zone.NoticeStubInBody;
import com.norretor.gardenbee.ui.activity.PublishActivity;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class DraftBoxAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Log tag for the delete-after-publish outcome in rePublish.
     */
    private final String draftBoxTag = "MyDraftBox";

    /**
     * The adapter copies elements into this list, while getDrafts and getDraftList both hand out
     * this same live instance.
     */
    private ArrayList<MyDraft> drafts = new ArrayList<MyDraft>();
    /**
     * Read only in getView, so changing it takes effect only on the next redraw.
     */
    private boolean selectMode = false;
    private CurrentUser currentUser;
    private ConfirmDialog confirmDialog;

    private OnDraftSelectListener listener;

    public DraftBoxAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Used only for the nickname put on a republished notice.
        currentUser = CurrentUser.getSelf(context);
        // One dialog is shared by all rows; each republish click replaces its message and
        // listener.
        confirmDialog = new ConfirmDialog(context);
    }

    public void setDraftListener(OnDraftSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * A null argument is ignored and triggers no refresh; an empty list still triggers a redraw.
     */
    public void appendDrafts(ArrayList<MyDraft> data) {
        if (data != null) {
            drafts.addAll(data);
            Log.d("TAG", "data.size: " + drafts.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first, so setDrafts(null) leaves the list empty without a refresh, and passing this
     * same list copies nothing into it.
     */
    public void setDrafts(ArrayList<MyDraft> drafts) {
        this.drafts.clear();
        appendDrafts(drafts);
    }

    /**
     * Returns the live list; a caller that changes it must call notifyDataSetChanged itself.
     */
    public ArrayList<MyDraft> getDrafts() {
        return this.drafts;
    }

    public ArrayList<MyDraft> getDraftList() {
        return this.drafts;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when a draft before this one is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row gets its Holder stored in the tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_draft_box, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Updated on every bind so click handlers and thumbnail threads see the row the view shows
        // now.
        holder.position = position;

        final MyDraft draft = drafts.get(position);

        String draftType = draft.getType();
        // Only "care_skills" and "care_problem" get their own labels; any other type, including
        // null, falls to the third label.
        if ("care_skills".equals(draftType)) {
            holder.tv_type.setText("养护技巧");
        } else if ("care_problem".equals(draftType)) {
            holder.tv_type.setText("养护问题");
        } else {
            holder.tv_type.setText("美植分享");
        }
        holder.time.setText(DateUtils2.getRelativeTime(draft.getUpdate_datetime()));

        // Only the first image is shown. A local path goes through frame extraction, and anything
        // else is loaded by Picasso with an error drawable.
        if (ListUtils.isEmpty(draft.getImage_list())) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            if (MediaUtils.isLocalPath(draft.getImage_list().get(0))) {
                showThumbnail(holder, draft.getImage_list().get(0));
            } else {
                Picasso.with(context).load(draft.getImage_list().get(0)).error(R.drawable.image_error).into(holder.iv_image);
            }
        }

        // New instances are set on every bind, so no state is carried over from the row this view
        // showed before.
        holder.tv_content.setMovementMethod(new LinkMovementMethod());
        holder.tv_content.setParserConverter(new Parser(context));

        if (!StringUtils.isEmpty(draft.getContent())) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(draft.getContent());
        } else {
            // INVISIBLE keeps the text's space in the layout, unlike the image, which uses GONE.
            holder.tv_content.setVisibility(View.INVISIBLE);
        }

        // Select mode hides the republish label but keeps its space, and shows the check box with
        // the draft's checked state; otherwise the check box takes no space.
        if (selectMode) {
            holder.rePublish.setVisibility(View.INVISIBLE);
            if (draft.isChecked()) {
                holder.iv_checkBox.setImageResource(R.drawable.icon_round_picture_pre);
            } else {
                holder.iv_checkBox.setImageResource(R.drawable.icon_round);
            }
            holder.iv_checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.iv_checkBox.setVisibility(View.GONE);
            holder.rePublish.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // Extracts the frame off the UI thread and shows it in the item's image view
    private void showThumbnail(final Holder holder, final String url) {
        // The frame is applied only if the holder is still bound to the same row when the thread
        // finishes; a late bitmap for a recycled view is dropped.
        final int boundPosition = holder.position;
        // A new thread is started for every bind of a row with a local first image. The context
        // must be an Activity, or the cast in run throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = extractFrame(url);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.position == boundPosition) {
                            // A null bitmap from a failed extraction clears the image.
                            holder.iv_image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    // Returns a frame of the video at the given path or stream URL, or null if the source is invalid
    private Bitmap extractFrame(String filename) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Stream URLs use the overload that takes request headers, here an empty table; plain
            // paths use the single-argument form.
            if (filename.startsWith("http://") || filename.startsWith("https://") || filename.startsWith("widevine://")) {
                retriever.setDataSource(filename, new Hashtable<String, String>());
                retriever.setDataSource(filename, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(filename);
            }
            // The no-argument call lets the retriever pick a representative frame.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the native retriever is freed on success or failure; a
                // failure to release is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Created once per inflated row and reused with the row's view, so its fields always point at
     * that view.
     */
    class Holder {
        @BindView(R.id.iv_checkBox_draftItem) ImageView iv_checkBox;
        @BindView(R.id.tv_garden_draft_box_item) TextView tv_type;
        @BindView(R.id.tv_createTime_draftBoxItem) TextView time;
        @BindView(R.id.tv_rePublish_draftBoxItem) TextView rePublish;
        @BindView(R.id.iv_image_draftBoxItem) RoundImageView iv_image;
        @BindView(R.id.tv_content_draftBoxItem) MentionTextView tv_content;

        /**
         * Written by getView and read by each handler, so a click acts on whatever draft the row
         * currently shows.
         */
        int position;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_checkBox_draftItem)
        void clickCheck() {
            // The listener is called before the flag flips. For an unchecked draft, onDraftChecked
            // runs while isChecked() is still false, so the listener sees the old state. The
            // listener must be set before select mode is used.
            final MyDraft draft = drafts.get(position);
            if (draft.isChecked()) {
                iv_checkBox.setImageResource(R.drawable.icon_round);
                listener.onDraftUnchecked(draft);
                draft.setChecked(false);
            } else {
                iv_checkBox.setImageResource(R.drawable.icon_round_picture_pre);
                listener.onDraftChecked(draft);
                draft.setChecked(true);
            }
        }

        @OnClick(R.id.rl_draft_box_item)
        void toPublish() {
            Intent intent = new Intent(context, PublishActivity.class);
            // MyDraft must be Serializable, or this cast throws.
            intent.putExtra("draft", (Serializable) drafts.get(position));
            context.startActivity(intent);
        }

        @OnClick(R.id.tv_rePublish_draftBoxItem)
        void rePublish() {
            confirmDialog.setMessage("确认重发此条园艺圈？");
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The position is read when the user confirms, not when the label was tapped.
                    final MyDraft draft = drafts.get(position);
                    // A draft with no images is refused with a toast, and nothing is sent.
                    if (ListUtils.isEmpty(draft.getImage_list())) {
                        ToastUtils.showLong("发布园艺圈必须有图片或视频");
                    } else {
                        NoticeEditor notice = new NoticeEditor();
                        notice.setName(currentUser.getUserInfo().getNickname());
                        notice.setAddress(draft.getAddress());
                        notice.setContent(draft.getContent());
                        notice.setImgList(draft.getImage_list());
                        notice.setType(draft.getType());
                        notice.setIsDel("0");
                        new PublishRequest().publish(notice, new ApiCallbacks.ApiCallback<NoticeStubInBody>() {
                            @Override
                            public void onSuccess(NoticeStubInBody body) {
                                ToastUtils.show("发布成功");
                                // The draft is deleted only after the publish succeeds. If the
                                // delete fails it is only logged, and the draft stays both in the
                                // list and on the server.
                                new DeleteDraftRequest().deleteDraft(draft.getDraft_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                                    @Override
                                    public void onSuccess(InBody body) {
                                        Log.d(draftBoxTag, "succeed: 移除已发布的草稿成功");
                                        // Removes the published draft itself, so changes to the
                                        // list while both requests were in flight do not matter.
                                        drafts.remove(draft);
                                        notifyDataSetChanged();
                                        // Tells the listener only when this removal empties the
                                        // list.
                                        if (ListUtils.isEmpty(drafts)) {
                                            listener.onListEmpty();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        Log.d(draftBoxTag, "failed: 移除已发布的草稿失败！ " + message);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                // The draft is kept, so the user can retry.
                                ToastUtils.show("发布失败! " + message);
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Implemented by the screen hosting the list. Check events come from clickCheck, and
     * onListEmpty comes after a republished draft is removed.
     */
    public interface OnDraftSelectListener {
        void onDraftChecked(MyDraft draft);
        void onDraftUnchecked(MyDraft draft);
        void onListEmpty();
    }
}
