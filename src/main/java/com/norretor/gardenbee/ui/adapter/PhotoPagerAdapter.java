/*
 * Feeds a ViewPager with zoomable PhotoViews, creating one per page and loading it from the
 * matching URL with the Rong image loader in either avatar mode or large-picture mode. Taps on a
 * photo are forwarded to the listener given through setTapListener. A long press opens an action
 * sheet whose single item downloads the image and shows the saved path in a toast. That sheet is
 * built with the context passed to setContext, so setContext must be called before a long press
 * can work.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.utils.FileUtils2;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.widget.photo.PhotoView;
import com.norretor.gardenbee.widget.photo.PhotoViewAttacher;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {
    final List<String> imageUrls;
    private View.OnClickListener tapListener;
    private Context context;

    private ActionListener actionListener;
    private boolean showSaveAction = false;

    private boolean avatarMode = false;

    /**
     * Options for the second display pass: memory and disk caching, exact scaling to the view and
     * 16-bit RGB_565 pixels, without clearing the view before loading.
     */
    private final static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(false)
            .build();

    /**
     * A null list gives zero pages.
     */
    public PhotoPagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public PhotoPagerAdapter setTapListener(View.OnClickListener tapListener) {
        this.tapListener = tapListener;
        return this;
    }

    public PhotoPagerAdapter setActionListener(ActionListener actionListener, boolean showSaveAction) {
        this.actionListener = actionListener;
        this.showSaveAction = showSaveAction;
        return this;
    }

    /**
     * 标志可用于头像或大图
     *
     * @param isAvatarMode true为头像模式，false为大图模式
     */
    public PhotoPagerAdapter setAvatarMode(boolean isAvatarMode) {
        this.avatarMode = isAvatarMode;
        return this;
    }

    public PhotoPagerAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is created for every page and shows the stub image until loading finishes.
        PhotoView imageView = new PhotoView(container.getContext());
        imageView.setImageResource(R.drawable.stub_image);
        imageView.setOnViewTapListener(this);
        loadImage(imageView, imageUrls.get(position));

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Taps are ignored when no tap listener has been set.
        if (tapListener != null)
            tapListener.onClick(view);
    }

    /**
     * Clears the page view's tag and detaches it from the container when the pager drops that
     * page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ImageView) object).setTag(null);
        container.removeView((View) object);
    }

    private void loadImage(final ImageView view, final String url) {
        // An empty or null URL shows a placeholder chosen by avatarMode and gets no long-press
        // menu.
        if (StringUtils.isEmpty(url)) {
            view.setImageResource(avatarMode ? R.drawable.icon_headportrait_man : R.drawable.stub_image);
            return;
        } else {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            ImageLoadingListener imgLoadListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View loadingView) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                    // Once the first load completes, the same URL is displayed into the view
                    // again, this time with displayOptions.
                    imageLoader.displayImage(url, view, displayOptions);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View loadingView) {
                }
            };
            // Avatar mode passes the shared avatar options; large-picture mode passes no options
            // for this first load.
            imageLoader.displayImage(url, view, avatarMode ? GlobalBeans.avatarOpts : null, imgLoadListener);

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ActionSheetBuilder(context)
                            .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                            .addSheetItem("保存图片", ActionSheetBuilder.SheetItemColor.Black,
                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            saveImage(view, url);
                                        }
                                    }).show();
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });
        }
    }

    private void saveImage(final ImageView view, final String url) {
        FileUtils2 fileUtils2 = new FileUtils2();
        fileUtils2.setCallback(new FileUtils2.ImageSaveListener() {
            @Override
            public void onSaved(final String path) {
                // The success toast is posted through the view so it runs on the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("图片已保存至" + path);
                    }
                });
            }

            @Override
            public void onFailed() {
                ToastUtils.showLong("图片已保存失败");
            }

        });
        fileUtils2.downloadImage(url);
    }

    public interface ActionListener {

    }
}
