/*
 * Updates a user's information by POST. The user id fills the user/update path, the
 * UserInfoOutBody goes as the request body, and a plain InBody reply reaches the callback.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UserInfoOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class UpdateUser extends BasePostLoader<UserInfoOutBody, InBody> {
	
	private String userPath = "user/update/%s";
	private String rolePath = "role/updateRole";
	
	public void updateUser(String userId, UserInfoOutBody outBody, ApiCallback<InBody> listener) {
		post(formatUrl(userPath, userId), outBody, listener);
	}
}
