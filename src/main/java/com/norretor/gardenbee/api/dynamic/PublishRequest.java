/*
 * Publishes a NoticeEditor with a POST to the publish endpoint, and the loader's declared reply
 * type is NoticeStubInBody.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.zone.NoticeEditor;
import com.norretor.gardenbee.entity.zone.NoticeStubInBody;

public class PublishRequest extends BasePostLoader<NoticeEditor,NoticeStubInBody> {
    public void publish(NoticeEditor noticeEditor, ApiCallbacks.ApiCallback callback) {
        super.send(format("zone_message_1_3/publish"),noticeEditor,callback);
    }
}
