/*
 * POSTs the feedback text, wrapped in a FeedBackOutBody, to a fixed path and parses the reply as a
 * plain InBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.FeedBackOutBody;
import com.norretor.gardenbee.entity.base.InBody;

public class FeedBackLoader extends BasePostLoader<FeedBackOutBody, InBody> {
    private final String feedBackUrl = "zone/feedBack";

    public void sendFeedBack(String feedBack, ApiCallback<InBody> callback){
            this.load(formatUrl(feedBackUrl),new FeedBackOutBody(feedBack),callback);
    }
}
