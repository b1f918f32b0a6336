/*
 * Loads further recommended users by GET with only the user id in the path, without paging, and
 * types the reply as WorkersInBody.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.WorkersInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class MoreUserRecommended extends BaseGetLoader<WorkersInBody> {
	
	private final String path = "role/moreUserRecommended/%s";
	
	public void listMoreUserRecommended(String userId, ApiCallback<WorkersInBody> listener) {
		load(formatUrl(path, userId), listener);
	}
}
