/*
 * Loads the recommended users for a user by GET with the id as the only path argument, typing the
 * reply as RecommendUserInBody rather than WorkersInBody.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.RecommendUserInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class RecommendedUsers extends BaseGetLoader<RecommendUserInBody> {

	private final String path = "role/recommended/%s";
	
	public void listRecommended(String userId, ApiCallback<RecommendUserInBody> listener) {
		load(formatUrl(path, userId), listener);
	}
}
