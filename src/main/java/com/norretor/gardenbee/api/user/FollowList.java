/*
 * Loads follow relations for one user by GET: a page of whom the user follows, a page of the
 * user's followers, or the whole following list at once. The paged calls share the fixed page
 * size, and the unpaged call sends only the user id.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.MyFansInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class FollowList extends BaseGetLoader<MyFansInfoInBody> {

	private final int pageSize = 10;

	private final String followingPath = "follow/myFollowList/%s/%d/%d";

	private final String followersPath = "follow/followMyList/%s/%d/%d";

	private final String allFollowingPath = "follow/myFollowListAll/%s";

	private final String hisFollowPath = "follow/hisFollow/%s/%s/%d/%d";
	
	/**
	 * On page 3 the path is filled with userId, 3 and 10 in that order.
	 */
	public void listFollowing(String userId, int currentPage, ApiCallback<MyFansInfoInBody> listener) {
		load(formatUrl(followingPath, userId, currentPage, pageSize), listener);
	}

	public void listAllFollowing(String userId, ApiCallback<MyFansInfoInBody> listener) {
		load(formatUrl(allFollowingPath, userId), listener);
	}

	public void listFollowers(String userId, int currentPage, ApiCallback<MyFansInfoInBody> listener) {
		load(formatUrl(followersPath, userId, currentPage, pageSize), listener);
	}
}
