/*
 * Follows or unfollows another user by GET. userUuid fills the first %s and followUuid the second,
 * and the reply is parsed as a plain InBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.base.InBody;

public class FollowLoader extends BaseGetLoader<InBody> {
    private final String addFollowUrl = "follow/addFollow/%s/%s";
    private final String delFollowUrl = "follow/delFollow/%s/%s";

    public void addFollow(String userUuid,String followUuid,ApiCallback<InBody>callback){
        this.load(formatUrl(addFollowUrl,userUuid,followUuid),callback);
    }

    public void delFollow(String userUuid,String followUuid,ApiCallback<InBody>callback){
        this.load(formatUrl(delFollowUrl,userUuid,followUuid),callback);
    }
}
