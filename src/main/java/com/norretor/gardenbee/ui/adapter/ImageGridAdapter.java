/*
 * Backs the grid for picking images or videos before publishing. Item cells come first, followed
 * by a single add tile while there is still room under maxCount. getCount caches the item count in
 * itemCount, and getView compares each position with it to choose between the add tile and an item
 * cell. Remote images load through Picasso. Local ones are decoded in place, or built as
 * thumbnails on the shared executor, and each result is posted back only if the view's tag still
 * matches.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.utils.DateUtils;
import com.norretor.gardenbee.utils.ThumbnailUtil;
import com.norretor.gardenbee.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 9宫格图片选择
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int thumbSize = DateUtils.dpToPx(80.0F);
    private static final int itemSize = DateUtils.dpToPx(90.0F);

    private final List<ImageOrVideoItem> items;
    private final Activity activity;

    private final ExecutorService executor;

    private OnDeleteListener deleteListener;
    private OnAddClickListener addListener;

    private int maxCount = 9;
    /**
     * This is written by every getCount call and read by getView, so getView relies on getCount
     * having run since the list last changed.
     */
    private int itemCount = 0;


    public ImageGridAdapter(Activity activity, List<ImageOrVideoItem> imagePths) {
        this.activity = activity;
        this.items = imagePths;

        this.executor = GlobalBeans.getSelf().getExeService();
    }

    public ImageGridAdapter setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    public ImageGridAdapter setAddListener(OnAddClickListener addListener) {
        this.addListener = addListener;
        return this;
    }

    public ImageGridAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @Override
    public int getCount() {
        itemCount = getDataSize();
        // For example, 3 items with maxCount 9 give 4 cells, the last one being the add tile; 9
        // items give 9 cells and no add tile.
        return itemCount < maxCount ? itemCount + 1 : itemCount;
    }

    private int getDataSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_gridview, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        RoundImageView imageView = (RoundImageView) convertView.findViewById(R.id.iv_image_publish_gridView);
        RoundImageView deleteView = (RoundImageView) convertView.findViewById(R.id.iv_delete_publish_gridView);
        // Positions at or past itemCount can only be the trailing add tile.
        if (position >= itemCount) {
            deleteView.setVisibility(View.GONE);
            // Clearing the tag keeps a pending background thumbnail for an earlier item from
            // landing on this recycled cell.
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.icon_add_4);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addListener must be set before the add tile can be tapped.
                    addListener.onAddClick();
                }
            });
        } else {
            // Resets the recycled cell's image, padding and click so add-tile state does not carry
            // over to an item cell.
            imageView.setImageResource(0);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setOnClickListener(null);

            ImageOrVideoItem item = items.get(position);
            if (!"image".equals(item.getType()) || !item.getImagePath().startsWith("http://")) {
                String thumbPath = item.getThumbnailPath();
                if (thumbPath == null) {
                    String path = item.getImagePath();
                    // With no stored thumbnail, the file is decoded synchronously here, inside
                    // getView.
                    decodeThumbnail(imageView, path, thumbSize, thumbSize);
                    Log.d("TAG", "getView: 第" + position + "张图片的略缩图地址为null！！！" + path);
                } else {
                    loadThumbnail(imageView, thumbPath);
                    Log.d("TAG", "getView: 第" + position + "张图片有略缩图!!" + thumbPath);
                }
            } else {
                Picasso.with(activity).load(item.getImagePath()).into(imageView);
            }
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so the delete listener receives an
                    // index into items.
                    onDeleteClicked(position);
                }
            });
        }
        return convertView;
    }

    protected void onDeleteClicked(int position) {
        deleteListener.onDelete(position);
    }

    /**
     * 标记仍与地址一致时才设置图片
     */
    private void setBitmapIfTagMatches(final ImageView imageView, final String path, final Bitmap bitmap) {
        // post moves the tag check and the image update onto the UI thread, because the bitmap is
        // produced on an executor thread.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // A mismatch means the cell has since been rebound to another path, so the late
                // bitmap is dropped.
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 生成略缩图
     *
     * @param path      略缩图地址
     */
    private void loadThumbnail(final ImageView imageView, final String path) {
        if (path != null) {
            imageView.setTag(path);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ThumbnailUtil.createThumbnail(path, thumbSize);
                    setBitmapIfTagMatches(imageView, path, bitmap);
                }
            });
        }
    }

    /**
     * 从图片文件解码略缩图
     */
    private void decodeThumbnail(ImageView imageView, String path, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        final int realHeight = options.outHeight;
        final int realWidth = options.outWidth;
        final int widthScale = realWidth / width;
        final int heightScale = realHeight / height;
        // The smaller ratio is used so neither side falls below the target. For example, 4000x3000
        // against a 250-pixel target gives ratios 16 and 12, so 12 is used. An image smaller than
        // the target gives 0, which is replaced by 1.
        final int scale = widthScale < heightScale ? widthScale : heightScale;
        options.inSampleSize = scale > 0 ? scale : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // This crops the centre to exactly width by height, and OPTIONS_RECYCLE_INPUT recycles the
        // larger decoded bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        imageView.setImageBitmap(bitmap);
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
