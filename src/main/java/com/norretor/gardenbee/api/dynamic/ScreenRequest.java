/*
 * Adds a screen entry, removes one, or screens dynamics through three POST endpoints that all take
 * a ScreenAddOutBody and report an InBody. Each method formats its fixed path and forwards the
 * body and callback unchanged.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;

public class ScreenRequest extends BasePostLoader<ScreenAddOutBody, InBody> {
    private final String screenPath = "zone/screen";
    private final String delScreenPath = "zone/delScreen";
    private final String screenDynamicsPath = "zone/screenDynamics";

    public void screen(ScreenAddOutBody body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(screenPath);
        super.send(path,body,callback);
    }

    /**
     * Takes the same body type as screen, so whatever fields the caller sets for adding an entry
     * are what delScreen receives.
     */
    public void delScreen(ScreenAddOutBody body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(delScreenPath);
        super.send(path,body,callback);
    }

    /**
     * This third endpoint also takes a ScreenAddOutBody, so the caller fills it the same way for
     * dynamics.
     */
    public void screenDynamics(ScreenAddOutBody body,ApiCallbacks.ApiCallback<InBody> callback){
        String path = format(screenDynamicsPath);
        super.send(path,body,callback);
    }
}
