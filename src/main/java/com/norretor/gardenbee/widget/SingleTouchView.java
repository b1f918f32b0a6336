/*
 * A sticker view that draws its bitmap stretched to its own bounds and, when editable, a dashed
 * frame with control circles. Gestures move it by changing its translation, and the bottom-right
 * control scales and rotates it about its pivot. ACTION_DOWN records the starting raw screen
 * coordinates and view properties. ACTION_MOVE applies changes relative to those values, and
 * ACTION_UP reports a tap if movement never passed the touch slop. Delete and bring-to-front are
 * only handed to listeners, so the view never removes or reorders itself.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 装扮贴图: 显示一张图片, 可拖动; 编辑状态下显示虚线边框和三个角上的控制点:
 * 左上删除, 右上置顶, 右下拖动缩放旋转. 锁定后不能移动和缩放.
 */
public class SingleTouchView extends View {
    /**
     * The mode is chosen once per gesture on ACTION_DOWN and reset to MODE_NONE on ACTION_UP or
     * ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Only stored for callers; nothing in this view reads it.
     */
    private String bitmapName;
    private boolean editable = true;
    /**
     * When locked, ACTION_DOWN still records positions and taps are still reported. No drag or
     * zoom mode is entered, and the resize control is not drawn.
     */
    private boolean lock;

    private DeleteOnClickListener deleteOnClickListener;
    private OnClickListener onClickListener;
    private OnClickToTop onClickToTop;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    /**
     * The drawn control radius is 10dp. Touch hits use 1.5 times this value.
     */
    private final float controlRadius;
    private final int touchSlop;

    private int mode = MODE_NONE;
    private boolean moved;
    /**
     * Raw screen coordinates are used because this view's own translation, scale and rotation
     * change during the gesture, so local coordinates would shift under the finger.
     */
    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private float startScale, startRotation;
    /**
     * The pivot in screen coordinates. distance and angle are measured from this point.
     */
    private float centerRawX, centerRawY;
    private float startDistance, startAngle;

    public SingleTouchView(Context context) {
        this(context, null);
    }

    public SingleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 10 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        controlPaint.setColor(Color.parseColor("#8ad6cc"));
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(1.5f * density);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    // 名字拼写沿用调用方
    public void setImageBitamp(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setBitmapName(String name) {
        this.bitmapName = name;
    }

    public String getBitmapName() {
        return bitmapName;
    }

    /**
     * 是否处于编辑状态 (显示边框和控制点)
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean isLock() {
        return lock;
    }

    // 名字拼写沿用调用方
    public void setLocakState(boolean lock) {
        this.lock = lock;
    }

    public void setDeleteOnClickListener(DeleteOnClickListener listener) {
        this.deleteOnClickListener = listener;
    }

    /**
     * The parameter type is the nested OnClickListener, which hides View.OnClickListener here.
     * This method therefore overloads View.setOnClickListener instead of replacing it, and taps
     * are reported only through this field.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnClickToTop(OnClickToTop listener) {
        this.onClickToTop = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is skipped when there is no bitmap or it has been recycled, so only the frame
        // and controls appear.
        if (bitmap != null && !bitmap.isRecycled()) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The bitmap is stretched to fill the view, ignoring its aspect ratio.
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }
        if (!editable) return;
        float w = getWidth();
        float h = getHeight();
        // The frame is inset by half the stroke width, so the whole dashed stroke lies inside the
        // view bounds instead of half being cut off.
        float half = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, w - half, h - half, framePaint);

        float r = controlRadius;
        // The arm length of the marks inside each control, 45% of the control radius.
        float m = r * 0.45f;
        // 左上: 删除 ×
        canvas.drawCircle(r, r, r, controlPaint);
        canvas.drawLine(r - m, r - m, r + m, r + m, markPaint);
        canvas.drawLine(r - m, r + m, r + m, r - m, markPaint);
        // 右上: 置顶 ↑
        canvas.drawCircle(w - r, r, r, controlPaint);
        canvas.drawLine(w - r, r - m, w - r, r + m, markPaint);
        // These two lines form the arrowhead meeting at the top of the vertical shaft.
        canvas.drawLine(w - r - m, r, w - r, r - m, markPaint);
        canvas.drawLine(w - r + m, r, w - r, r - m, markPaint);
        // The resize control is drawn only when unlocked, matching the touch handling that never
        // enters zoom mode while locked.
        if (!lock) {
            // 右下: 缩放旋转 ⤡
            canvas.drawCircle(w - r, h - r, r, controlPaint);
            canvas.drawLine(w - r - m, h - r - m, w - r + m, h - r + m, markPaint);
        }
    }

    private boolean inControl(float x, float y, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        // For example, with controlRadius 30px a touch within 45px of the control centre counts as
        // a hit.
        float range = controlRadius * 1.5f;
        return dx * dx + dy * dy <= range * range;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 事件坐标是未变换的本地坐标, 可直接判断控制点
        float x = event.getX();
        float y = event.getY();
        float w = getWidth();
        float h = getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                mode = MODE_NONE;
                if (editable) {
                    // Delete and bring-to-front act immediately on ACTION_DOWN and consume the
                    // event before any drag state is recorded.
                    if (inControl(x, y, controlRadius, controlRadius)) {
                        if (deleteOnClickListener != null) deleteOnClickListener.delete(this);
                        return true;
                    }
                    if (inControl(x, y, w - controlRadius, controlRadius)) {
                        if (onClickToTop != null) onClickToTop.setChildTop(this);
                        return true;
                    }
                }
                // Recorded even when locked, because the slop check in ACTION_MOVE uses these
                // values.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                // When locked the gesture is consumed with mode NONE. ACTION_MOVE then only sets
                // moved, and ACTION_UP can still report a click.
                if (lock) return true;
                if (editable && inControl(x, y, w - controlRadius, h - controlRadius)) {
                    // 以视图中心 (缩放旋转的支点) 为原点计算距离和角度
                    int[] loc = new int[2];
                    ((View) getParent()).getLocationOnScreen(loc);
                    // The parent's screen position, plus this view's offset and translation, plus
                    // the pivot gives the screen point that scaling and rotation leave fixed.
                    centerRawX = loc[0] + getLeft() + getTranslationX() + getPivotX();
                    centerRawY = loc[1] + getTop() + getTranslationY() + getPivotY();
                    // This can be 0 if the touch lands exactly on the pivot. ACTION_MOVE checks
                    // for that before dividing.
                    startDistance = distance(downRawX, downRawY);
                    startAngle = angle(downRawX, downRawY);
                    startScale = getScaleX();
                    startRotation = getRotation();
                    mode = MODE_ZOOM_ROTATE;
                } else {
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Movement smaller than touchSlop on both axes is ignored, so small jitter still
                // counts as a tap. Once exceeded, moved stays true for the rest of the gesture.
                if (!moved && Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (mode == MODE_DRAG) {
                    // The new position is the start translation plus the raw finger displacement.
                    // For example, a start of 100 plus a 30px move gives 130.
                    setTranslationX(startTranslationX + rawX - downRawX);
                    setTranslationY(startTranslationY + rawY - downRawY);
                } else if (mode == MODE_ZOOM_ROTATE && startDistance > 0) {
                    // Scale follows the ratio of the finger's distance from the pivot. For
                    // example, startScale 1 with a start distance of 100 and a current distance of
                    // 150 gives 1.5, which is then clamped to the range 0.2 to 5.
                    float scale = startScale * distance(rawX, rawY) / startDistance;
                    scale = Math.max(0.2f, Math.min(scale, 5f));
                    setScaleX(scale);
                    setScaleY(scale);
                    // Rotation follows the change in the finger's angle around the pivot. Crossing
                    // the ±180° boundary, for example from 179 to -179, gives a -358° step that
                    // looks the same as +2°.
                    setRotation(startRotation + angle(rawX, rawY) - startAngle);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // Fires for any gesture that never passed the slop, including locked ones.
                if (!moved && onClickListener != null) {
                    onClickListener.onClick(this);
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }

    private float distance(float rawX, float rawY) {
        float dx = rawX - centerRawX;
        float dy = rawY - centerRawY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float angle(float rawX, float rawY) {
        // Returns degrees in the range -180 to 180, with 0 pointing right. Because screen y grows
        // downward, positive angles go clockwise.
        return (float) Math.toDegrees(Math.atan2(rawY - centerRawY, rawX - centerRawX));
    }

    /**
     * 点了删除控制点
     */
    public interface DeleteOnClickListener {
        void delete(SingleTouchView view);
    }

    /**
     * 点了贴图本身 (没有拖动)
     */
    public interface OnClickListener {
        void onClick(SingleTouchView view);
    }

    /**
     * 点了置顶控制点
     */
    public interface OnClickToTop {
        /**
         * SliceLayout.setChildTop has this same signature and can serve as the handler.
         */
        void setChildTop(SingleTouchView view);
    }
}
