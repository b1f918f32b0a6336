/*
 * Sets itself as the image view's touch listener and feeds every event to a GestureDetector.
 * Confirmed single taps are reported, with the touch position, to an optional listener. onTouch
 * always returns false, so the view still handles every event itself.
 */
package com.norretor.gardenbee.widget.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上单击回调 (不做缩放)
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    // onSingleTapConfirmed fires only once the detector is sure no double tap
                    // follows, so the callback comes a little after a quick tap.
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                // Without a listener the tap is reported as unhandled.
                return false;
            }
        });
        // 视图自己仍处理触摸, 长按监听照常生效; 可点击才能收到整个手势
        imageView.setClickable(true);
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        // May be replaced or cleared at any time; the detector reads it on each tap.
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public interface OnViewTapListener {
        /**
         * 单击图片
         *
         * @param view 被点的视图
         * @param x    点击处相对视图的横坐标
         * @param y    点击处相对视图的纵坐标
         */
        void onViewTap(View view, float x, float y);
    }
}
