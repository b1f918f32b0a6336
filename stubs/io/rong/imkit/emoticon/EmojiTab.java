// Stand-in for RongCloud's io.rong.imkit.emoticon.EmojiTab: the emoji tab. No emoticon panel is
// shown here, so the click listener an extension module sets is never called.
package io.rong.imkit.emoticon;

public class EmojiTab implements IEmoticonTab {
    public void setOnItemClickListener(IEmojiItemClickListener listener) {
    }
}
