/*
 * Drives a three-column picker grid over local images, GIFs and videos. When the camera tile is
 * shown it takes the first cell and shifts every item down one position. Each cell's ViewHolder
 * records its current adapter position, and a single click handler maps that back to an item index
 * and applies the rules: at most one video, never a video together with images, and at most
 * maxCount images. Selections live in a map keyed by item index. Count changes, the video toggle
 * and camera taps are reported through the SelectionListener given at construction.
 */
package com.norretor.gardenbee.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.cache.BitmapLoader;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.utils.DateUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 本地图片选取Adapter
@SuppressLint("UseSparseArrays")
public class PickPhotoAdapter extends BaseAdapter implements View.OnClickListener {
    private List<ImageOrVideoItem> items;
    /**
     * Keyed by index into items rather than by adapter position, so the camera offset has already
     * been removed.
     */
    Map<Integer, ImageOrVideoItem> selectedItems;
    BitmapLoader imageLoader;
    AbsListView.LayoutParams itemLayoutParams;
    private SelectionListener selectionListener;
    private Context context;
    int maxCount;

    private boolean showCheckBox = true;
    private boolean videoSelected = false;
    private boolean showCamera = true;

    public PickPhotoAdapter(Context context, List<ImageOrVideoItem> items, int maxCount, SelectionListener listener, Boolean showCamera) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
        this.selectionListener = listener;
        // A null showCamera would throw here when it is unboxed into the boolean field.
        this.showCamera = showCamera;

        // maxCount serves only as an initial capacity here; the limit itself is enforced in
        // onClick.
        this.selectedItems = new HashMap<>(maxCount);
        imageLoader = new BitmapLoader();

        int scrWidth = context.getResources().getDisplayMetrics().widthPixels;
        int itemPadding = DateUtils.dpToPx(6.0F);
        // Three square cells with four 6dp gaps. For example, a 1080-pixel screen with 18-pixel
        // gaps gives (1080 - 72) / 3 = 336 pixels per side.
        int widthAndHeight = (scrWidth - 4 * itemPadding) / 3;
        itemLayoutParams = new AbsListView.LayoutParams(widthAndHeight, widthAndHeight);
    }

    public void setShowCheckBox(Boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getCount() {
        // 相机入口占第一格
        return ((items == null) ? 0 : items.size()) + (showCamera ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<ImageOrVideoItem> getSelectedItems() {
        // Returns a new list, so changing it does not touch the selection; its order follows the
        // HashMap, not the order in which items were picked.
        return new ArrayList<>(this.selectedItems.values());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pick_pohot, null);
            convertView.setLayoutParams(itemLayoutParams);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_image_pick_photo);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.iv_selected_pick_photo);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.tv_duration_pick_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is refreshed on every bind, so a click on a recycled cell reads the position the
        // cell currently shows.
        viewHolder.position = position;
        if (showCamera) {
            if (position == 0) {
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.thumbnail.setImageResource(R.drawable.icon_camera_grey_2);
                viewHolder.checkBox.setVisibility(View.INVISIBLE); // 不可见但仍占据布局空间
            } else {
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // When the camera tile is shown, items start at adapter position 1.
                bindViewHolder(position - 1, viewHolder);
            }
        } else {
            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindViewHolder(position, viewHolder);
        }

        // The whole cell is the click target, handled by this adapter's onClick.
        convertView.setOnClickListener(this);
        return convertView;
    }

    private void bindViewHolder(int position, ViewHolder viewHolder) {
        ImageOrVideoItem imageOrVideoItem = items.get(position);
        if ("image".equals(imageOrVideoItem.getType())) {
            loadPhoto(viewHolder.thumbnail, imageOrVideoItem.getThumbnailPath(), imageOrVideoItem.getImagePath());
            viewHolder.duration.setVisibility(View.INVISIBLE); // 不可见但仍占据布局空间
        } else if ("video".equals(imageOrVideoItem.getType())) {
            loadVideoFrame(viewHolder.thumbnail, imageOrVideoItem.getVideo_url());
            viewHolder.duration.setVisibility(View.VISIBLE);
            // getDuration must hold a decimal number; otherwise parseLong throws and the bind
            // fails.
            String time = DateUtils2.formatDuration(Long.parseLong(imageOrVideoItem.getDuration()));
            viewHolder.duration.setText(time);
        } else if ("gif".equals(imageOrVideoItem.getType())) {
            loadPhoto(viewHolder.thumbnail, imageOrVideoItem.getThumbnailPath(), imageOrVideoItem.getImagePath());
            viewHolder.duration.setVisibility(View.INVISIBLE); // 不可见但仍占据布局空间
        }
        if (showCheckBox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // position here is already an item index, which is what isSelected expects.
            if (isSelected(position)) {
                viewHolder.checkBox.setImageResource(R.drawable.icon_round_pre);
            } else {
                viewHolder.checkBox.setImageResource(R.drawable.icon_round);
            }
        } else {
            // Hidden here; the branch above makes the checkbox visible again.
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    private void loadPhoto(final ImageView view, final String thumbnailPath, final String imagePath) {
        // A stored thumbnail file is preferred; otherwise the image path is loaded through
        // loadFromNetwork.
        if (!TextUtils.isEmpty(thumbnailPath)) {
            view.setTag(thumbnailPath);
            imageLoader.loadFromFile(thumbnailPath, new BitmapLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The tag check drops a bitmap that arrives after the cell has been rebound to
                    // another item.
                    if (thumbnailPath.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            view.setTag(imagePath);
            imageLoader.loadFromNetwork(imagePath, new BitmapLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (imagePath.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    //获取视频第一帧
    private void loadVideoFrame(final ImageView imageView, final String videoUrl) {
        // A new thread is started for each bind; the tag check keeps a recycled view from showing
        // another video's frame.
        imageView.setTag(videoUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // The retriever work runs on the worker thread. The frame is handed back
                    // through runOnUiThread, so context must be an Activity.
                    mmr.setDataSource(videoUrl);
                    final Bitmap bitmap = mmr.getFrameAtTime();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (videoUrl.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                    //其他异常未处理
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        // This runs in finally so the retriever is released after a success and
                        // after either caught exception.
                        mmr.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    class ViewHolder {
        /**
         * position is the raw adapter position, including the camera tile.
         */
        private int position;
        private ImageView thumbnail;
        private ImageView checkBox;
        private TextView duration;
    }

    private boolean isSelected(int position) {
        return selectedItems.containsKey(position);
    }

    private void select(int position) {
        selectedItems.put(position, this.items.get(position));
    }

    private void deselect(int position) {
        selectedItems.remove(position);
    }

    private void notifyCountChanged() {
        if (selectionListener != null)
            selectionListener.onCountChanged(selectedItems.size());
    }

    private void notifyVideoSelection(boolean select) {
        // For a video the count is 1 after selecting and 0 after deselecting, because the video is
        // then the only entry.
        if (selectionListener != null)
            selectionListener.onVideoChecked(select, selectedItems.size());
    }

    @Override
    public void onClick(View v) {
        // The ViewHolder comes from the cell's tag, as set in getView.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        int position = viewHolder.position;
        if (showCamera) {
            if (position == 0) {//点击了照相机
                // A camera tap returns before any selection logic runs.
                selectionListener.onCameraClick();
                return;
            }
            // Converts the adapter position to an item index for items and selectedItems.
            position -= 1;
        }
        if ("video".equals(items.get(position).type)) {
            // Tapping the selected video clears both its entry and videoSelected; a new video can
            // be selected only when nothing at all is selected.
            if (isSelected(position)) {
                videoSelected = false;
                deselect(position);
                viewHolder.checkBox.setImageResource(R.drawable.icon_round);
                notifyVideoSelection(false);
            } else if (videoSelected) {
                ToastUtils.show("一次只能选取一部视频");
            } else if (selectedItems.size() > 0) {//如果选择过图片,则不能选取视频
                ToastUtils.show("图片和视频不能一起发送");
            } else {
                videoSelected = true;
                select(position);
                viewHolder.checkBox.setImageResource(R.drawable.icon_round_pre);
                notifyVideoSelection(true);
            }
        } else {//点击的不是视频而是图片
            // While a video is selected, every image tap is refused.
            if (videoSelected) {
                ToastUtils.show("图片和视频不能一起发送");
            } else if (isSelected(position)) {
                deselect(position);
                viewHolder.checkBox.setImageResource(R.drawable.icon_round);
                notifyCountChanged();
            } else if (selectedItems.size() < maxCount) {
                select(position);
                viewHolder.checkBox.setImageResource(R.drawable.icon_round_pre);
                notifyCountChanged();
            } else {
                ToastUtils.show("最多选择" + maxCount + "张图片");
            }
        }
    }

    public interface SelectionListener {
        public void onCountChanged(int count);

        public void onCameraClick();

        public void onVideoChecked(boolean checked, int currentCount);
    }
}
