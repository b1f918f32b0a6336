// Stand-in for the JiaoZi video player's cn.jzvd.JZVideoPlayer: a FrameLayout holding the URL and
// title it is given. It plays nothing: starting only records the state, and the static calls
// release whichever player was started last.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JZVideoPlayer extends FrameLayout {

    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PLAYING = 3;

    /** 最近一次开始"播放"的播放器 */
    private static JZVideoPlayer currentPlayer;

    protected String url;
    protected int screen;
    protected Object[] objects;
    protected int currentState = CURRENT_STATE_NORMAL;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置视频
     * @param url 视频地址
     * @param screen 屏幕模式，0为列表/普通
     * @param objects objects[0]为标题
     */
    public void setUp(String url, int screen, Object... objects) {
        if (this == currentPlayer) {
            releaseAllVideos();
        }
        this.url = url;
        this.screen = screen;
        this.objects = objects;
        currentState = CURRENT_STATE_NORMAL;
    }

    /** 同setUp(混淆名) */
    public void a(String url, int screen, Object... objects) {
        setUp(url, screen, objects);
    }

    /** 开始播放：只记录状态，不解码也不出声 */
    public void d() {
        if (url == null) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.currentState = CURRENT_STATE_NORMAL;
        }
        currentPlayer = this;
        currentState = CURRENT_STATE_PLAYING;
    }

    /** 释放所有视频，正在播放的播放器回到普通状态 */
    public static void releaseAllVideos() {
        // The JiaoZi player also releases its shared media player here; this stub only puts the
        // last started player back to the normal state.
        if (currentPlayer != null) {
            currentPlayer.currentState = CURRENT_STATE_NORMAL;
            currentPlayer = null;
        }
    }

    /** 同releaseAllVideos(混淆名) */
    public static void a() {
        releaseAllVideos();
    }

    /**
     * 返回键交给播放器：只有全屏时才会处理。这里没有全屏，总是返回false
     */
    public static boolean backPress() {
        return false;
    }

    /** 同backPress(混淆名) */
    public static boolean b() {
        return backPress();
    }
}
