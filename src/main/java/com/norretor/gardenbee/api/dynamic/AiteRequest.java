/*
 * Sends an AiteOutBody by POST to one of two endpoints, one under zone and one under zone_comment,
 * and reports the reply as an InBody. Both methods take the same body and callback types and
 * differ only in the fixed path they format before handing everything to send.
 */
package com.norretor.gardenbee.api.dynamic;

import android.util.Log;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.AiteOutBody;

public class AiteRequest extends BasePostLoader<AiteOutBody, InBody> {
    private final String dynamicsPath = "zone/dynamicsAite";
    private final String commentPath = "zone_comment/commentAite";

    public void aiteDynamics(AiteOutBody body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(dynamicsPath);
        super.send(path, body, callback);
    }

    public void aiteComment(AiteOutBody body,ApiCallbacks.ApiCallback<InBody> callback){
        String path = format(commentPath);
        // Only the comment variant logs the body's toString, under the tag "TAG", before it is
        // sent.
        Log.d("TAG", "aiteBodyInComment: " + body.toString());
        super.send(path,body,callback);
    }
}
