/*
 * Requests another user's profile by GET with two ids in the path, handing an ApiFailureListener
 * to loadWithoutParse rather than a typed ApiCallback to load.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.OtherUserInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiFailureListener;
import com.norretor.gardenbee.net.BaseGetLoader;

public class HisInfo extends BaseGetLoader<OtherUserInfoInBody> {

	private String path = "user_personal/hisInfo/%s/%s";
	
	public void loadHisInfo(String userId, String id, ApiFailureListener listener) {
		loadWithoutParse(formatUrl(path, userId, id), listener);
	}
}
