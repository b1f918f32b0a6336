/*
 * Loads a page of screen dynamics by GET, with the user id, the requested page and a fixed page
 * size filling the path.
 */
package com.norretor.gardenbee.api.shield;

import com.norretor.gardenbee.entity.zone.ShieldDynamicInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class ScreenDynamicList extends BaseGetLoader<ShieldDynamicInBody> {

	private final int pageSize = 10;
	private final String path = "zone/getScreenDynamicsList/%s/%d/%d";

	/**
	 * For user u on page 2 the arguments are u, 2, 10, matching the %s/%d/%d order of the path.
	 */
	public void list(String userId, int currentPage, ApiCallback<ShieldDynamicInBody> listener) {
		load(formatUrl(path, userId, currentPage, pageSize), listener);
	}
}
