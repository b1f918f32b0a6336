// Stand-in for RongCloud's io.rong.imkit.RongExtensionManager: keeps the registered input bar
// modules (e.g. the app's ChatExtensionModule) for RongExtension and RongIM.connect.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    /**
     * Adds the module and calls its onInit; the stand-in has no app key, so onInit gets null.
     */
    public void registerExtensionModule(IExtensionModule module) {
        synchronized (modules) {
            if (modules.contains(module)) {
                return;
            }
            modules.add(module);
        }
        module.onInit(null);
    }

    /**
     * A copy of the registered modules, in registration order.
     */
    public List<IExtensionModule> getExtensionModules() {
        synchronized (modules) {
            return new ArrayList<>(modules);
        }
    }
}
