// Stand-in for RongCloud's io.rong.imkit.manager.InternalModuleManager: the kit's optional add-on
// modules (calls, red packets, ...). None are present here, so no external plugins are offered.
package io.rong.imkit.manager;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InternalModuleManager {
    private static final InternalModuleManager instance = new InternalModuleManager();

    private InternalModuleManager() {
    }

    public static InternalModuleManager getInstance() {
        return instance;
    }

    public List<IPluginModule> getExternalPlugins(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
