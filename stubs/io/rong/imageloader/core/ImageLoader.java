// Stand-in for RongCloud's bundled image loader (io.rong.imageloader.core.ImageLoader):
// displayImage in the forms the adapters call, handed on to the served Universal Image Loader.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    /**
     * options may be null: the loader's default options then apply. listener may be null.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader uil =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The SDK sets its loader up itself; here the default configuration is made from the first
        // view's application context.
        if (!uil.isInited()) {
            uil.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        com.nostra13.universalimageloader.core.listener.ImageLoadingListener uilListener = null;
        if (listener != null) {
            uilListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    listener.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    listener.onLoadingFailed(imageUri, view, new FailReason(failReason));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            };
        }
        uil.displayImage(uri, imageView, options == null ? null : options.uilOptions, uilListener);
    }
}
