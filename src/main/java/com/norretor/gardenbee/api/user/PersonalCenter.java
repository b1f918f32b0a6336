/*
 * Loads the personal-center data for the given user id by GET, with the id filling the path's
 * single placeholder, and reports a MineUserInfoInBody.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.MineUserInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class PersonalCenter extends BaseGetLoader<MineUserInfoInBody> {

	private final String path = "user_personal/personalCenter/%s";
	
	public void loadPersonalCenter(String userId, ApiCallback<MineUserInfoInBody> listener) {
		load(formatUrl(path, userId), listener);
	}
}
