// Stand-in for the JiaoZi video player's cn.jzvd.JZVideoPlayerStandard (as customised by this app
// with a silent mode and a thumbnail listener): a thumbnail image with the title over it. It plays
// nothing; a tap on the thumbnail goes to the thumbnail listener, or else "starts" the video.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    /** 缩略图点击监听(混淆名) */
    public interface e {
        void a();
    }

    public ImageView thumbImageView;
    private TextView titleTextView;
    private boolean silencePattern;
    private e thumListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumListener != null) {
                    thumListener.a();
                } else {
                    d();
                }
            }
        });
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    /** 静音模式：列表中的预览不出声 */
    public void setSilencePattern(boolean silence) {
        silencePattern = silence;
    }

    /** 开始播放(混淆名)，同d() */
    public void Z() {
        d();
    }

    public void setThumListener(e listener) {
        thumListener = listener;
    }
}
