package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.HisFansInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class HisFollowFans extends BaseGetLoader<HisFansInfoInBody> {

	/**
	 * Both lists page by 10, so page 3 asks the server for its third page of 10 entries.
	 */
	private final int pageSize = 10;
	/**
	 * Four placeholders: the listed user's id, the asking user's id (follow states are seen from
	 * that user), current page, page size.
	 */
	private final String hisFollowPath = "follow/hisFollow/%s/%s/%d/%d";
	private final String hisFansPath = "follow/hisFans/%s/%s/%d/%d";

	/**
	 * The listed user's id goes first and the asking user's id second, matching the path order.
	 */
	public void listHisFollowing(String userId, String id, int currentPage, ApiCallback<HisFansInfoInBody> listener) {
		load(formatUrl(hisFollowPath, userId, id, currentPage, pageSize), listener);
	}

	public void listHisFollowers(String userId, String id, int currentPage, ApiCallback<HisFansInfoInBody> listener) {
		load(formatUrl(hisFansPath, userId, id, currentPage, pageSize), listener);
	}
}
