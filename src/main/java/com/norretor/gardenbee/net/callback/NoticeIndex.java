/*
 * Gets message counts for the notice index by GET, keyed by a screen uuid rather than a user id,
 * and delivers them as NoticeNumInbody.
 */
package com.norretor.gardenbee.net.callback;

import com.norretor.gardenbee.entity.notice.NoticeNumInbody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

public class NoticeIndex extends BaseGetLoader<NoticeNumInbody> {

    private final String path = "zone_message_1_3/getMessageIndex/%s";

    public void getMessageIndex(String screenUuid, ApiCallbacks.ApiCallback<NoticeNumInbody> callback) {
        load(buildUrl(path, screenUuid), callback);
    }
}
