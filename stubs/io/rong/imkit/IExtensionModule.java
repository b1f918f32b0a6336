// Stand-in for RongCloud's io.rong.imkit.IExtensionModule: a module that adds plugins and emoticon
// tabs to the chat input bar, with the life-cycle calls ChatExtensionModule overrides.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    /**
     * Called once when the module is registered.
     */
    void onInit(String appKey);

    /**
     * Called after each successful RongIM.connect.
     */
    void onConnect(String token);

    /**
     * Called when a chat input bar is shown.
     */
    void onAttachedToExtension(RongExtension extension);

    /**
     * Called when that input bar goes away.
     */
    void onDetachedFromExtension();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
