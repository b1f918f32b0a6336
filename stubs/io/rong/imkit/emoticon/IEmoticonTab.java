// Stand-in for RongCloud's io.rong.imkit.emoticon.IEmoticonTab: a tab of the chat input bar's
// emoticon panel, as an extension module lists them.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
