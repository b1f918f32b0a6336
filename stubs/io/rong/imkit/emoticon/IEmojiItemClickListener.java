// Stand-in for RongCloud's io.rong.imkit.emoticon.IEmojiItemClickListener: what the emoji tab
// reports when an emoji or its delete key is tapped.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
