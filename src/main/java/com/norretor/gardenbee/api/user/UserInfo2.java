/*
 * Loads a user's information by GET with the user id as the path's only argument, reporting a
 * UserInfoInBody to the callback.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.UserInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class UserInfo2 extends BaseGetLoader<UserInfoInBody> {

	private String path = "user/userInfo/%s";
	
	public void loadUserInfo(String userId, ApiCallback<UserInfoInBody> listener) {
		load(formatUrl(path, userId), listener);
	}
}
