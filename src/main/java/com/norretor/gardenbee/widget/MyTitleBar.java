/*
 * Inflates a fixed title-bar layout into itself and keeps references to its parts. The constructor
 * reads optional XML attributes for the title, right text and right image, and the public setters
 * then let callers change text, images, visibility and click handlers.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norretor.gardenbee.R;

/**
 * 通用标题栏: 左侧返回区域, 居中标题, 右侧文字和图片.
 * 标题可在布局中用 android:title 或 app:widget_title 给出, 右侧文字用 app:widget_rightText,
 * 右侧图片用 app:widget_rightImage; 都是可选的.
 */
public class MyTitleBar extends FrameLayout {
    private View leftLayout;
    private View leftImage;
    private TextView titleView;
    private View rightLayout;
    private TextView rightText;
    private ImageView rightImage;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局中高度多为 wrap_content, 给出标题栏的最小高度 48dp
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // attachToRoot true adds the inflated views as children of this FrameLayout, so the
        // findViewById calls below search them. Each setter uses its field without a null check,
        // so the layout must contain all six ids.
        LayoutInflater.from(context).inflate(R.layout.widget_my_title_bar, this, true);
        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        titleView = (TextView) findViewById(R.id.title);
        rightLayout = findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_text);
        rightImage = (ImageView) findViewById(R.id.right_image);

        // When built from code without attributes, the inflated layout's own defaults stay in
        // place.
        if (attrs != null) {
            // android:title
            TypedArray sys = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            // android:title is read first so that widget_title can override it. If both are
            // present, widget_title wins.
            CharSequence title = sys.getText(0);
            // Each TypedArray is recycled once its values have been read, as the framework
            // requires.
            sys.recycle();

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widget_MyTitleBar);
            if (a.hasValue(R.styleable.widget_MyTitleBar_widget_title)) {
                title = a.getText(R.styleable.widget_MyTitleBar_widget_title);
            }
            CharSequence right = a.getText(R.styleable.widget_MyTitleBar_widget_rightText);
            // 0 means the attribute is absent, and then the layout's image is left unchanged.
            int rightRes = a.getResourceId(R.styleable.widget_MyTitleBar_widget_rightImage, 0);
            a.recycle();

            // The null checks keep the layout's default text when an attribute is missing.
            if (title != null) titleView.setText(title);
            if (right != null) rightText.setText(right);
            if (rightRes != 0) rightImage.setImageResource(rightRes);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * 返回箭头的显隐
     */
    public void setLeftImageVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        leftImage.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    // 名字拼写沿用调用方
    public void setRightTextVisibliity(int visibility) {
        rightText.setVisibility(visibility);
    }
}
