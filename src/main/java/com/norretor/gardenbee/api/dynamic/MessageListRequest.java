/*
 * Loads one page of messages with a GET, picking the endpoint from a type code.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;
import com.norretor.gardenbee.entity.zone.MessageListInBody;

public class MessageListRequest extends BaseGetLoader<MessageListInBody> {
    private final String messageListPath = "zone_message/getMessageList/%s/%d/%d";
    private final String allMessageListPath = "zone_message/getAllMessageList/%s/%d/%d";

    private final String likeMessagePath = "zone_message_1_3/getLike/%s/%d/%d";
    private final String comAndAitePath = "zone_message_1_3/getComAndAite/%s/%d/%d";
    private final String systemMessagePath = "zone_message_1_3/getSystem/%s/%d/%d";

    /**
     * Type 0 selects the getLike endpoint, 1 selects getComAndAite and 2 selects getSystem; uid,
     * page and size fill each template in that order, e.g. type 2, "u1", 1, 20 gives
     * zone_message_1_3/getSystem/u1/1/20.
     */
    public void getMessageList(int type, String uid, int page, int size, ApiCallbacks.ApiCallback<MessageListInBody> callback) {
        String path = null;
        if (type==0){
            path = format(likeMessagePath,uid,page,size);
        }else if (type == 1) {
            path = format(comAndAitePath,uid,page,size);
        }else if (type == 2) {
            path = format(systemMessagePath,uid,page,size);
        }
        // Each branch only builds the path, and all three share this one load call.
        load(path,callback);
    }

}
