/*
 * Searches dynamics by keyword with a POST. The keyword is wrapped in a new SearchDynamicOutBody
 * body, and the page number and a fixed page size fill the path.
 */
package com.norretor.gardenbee.api.zone;

import com.norretor.gardenbee.entity.search.SearchDynamicOutBody;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class SearchDynamics extends BasePostLoader<SearchDynamicOutBody, DynamicInBody> {

	private final int pageSize = 10;
	private final String path = "zone_message_1_3/searchDynamics/%d/%d";

	/**
	 * The page comes first and the keyword second; searching "rose" on page 1 posts to a path
	 * built from 1 and 10, with the keyword in the body.
	 */
	public void search(int currentPage, String keyword, ApiCallback<DynamicInBody> listener) {
		SearchDynamicOutBody outBody = new SearchDynamicOutBody(keyword);
		post(formatUrl(path, currentPage, pageSize), outBody, listener);
	}
}
