/*
 * Posts an edited NoticeEditor to the changeDynamics endpoint after setting its delete flag to
 * "0".
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;

public class ChangeDynamicsRequest extends BasePostLoader<NoticeEditor, InBody> {
    public void changeDynamics(NoticeEditor noticeEditor, ApiCallbacks.ApiCallback callback) {
        // setIsDel changes the caller's own object, and the value it returns is the body that is
        // sent.
        super.send(format("zone_message_1_3/changeDynamics"),noticeEditor.setIsDel("0"),callback);
    }
}
