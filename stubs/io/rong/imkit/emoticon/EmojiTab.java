// Stand-in for RongCloud's io.rong.imkit.emoticon.EmojiTab: the emoji tab; it keeps the click
// listener an extension module sets, for the emoticon panel to call.
package io.rong.imkit.emoticon;

public class EmojiTab implements IEmoticonTab {
    private IEmojiItemClickListener onItemClickListener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public IEmojiItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
