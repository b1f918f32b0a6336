/*
 * Fetches more recommended workers by POST. The page number and a caller-given page size fill the
 * path, and the user id goes in a RecommendOutBody body built here.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.userInfo.RecommendOutBody;
import com.norretor.gardenbee.entity.userInfo.WorkersInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class MoreRecommended extends BasePostLoader<RecommendOutBody, WorkersInBody> {

	private final String path = "role/moreRecommended/%d/%d";
	
	/**
	 * Unlike the other paged calls, the page size comes from the caller; page 2 of 15 fills the
	 * path with 2 and 15.
	 */
	public void listMoreRecommended(String userId, int currentPage, int pageSize, ApiCallback<WorkersInBody> listener) {
		post(formatUrl(path, currentPage, pageSize), new RecommendOutBody(userId), listener);
	}
}
