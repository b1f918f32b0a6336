/*
 * Loads a page of the user's screen user list by GET, passing the user id, the page number and the
 * fixed page size to the path's three placeholders.
 */
package com.norretor.gardenbee.api.shield;

import com.norretor.gardenbee.entity.shield.ShieldUserListInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class ScreenUserList extends BaseGetLoader<ShieldUserListInBody> {
	
	/**
	 * Fixed at 10 per page, so callers choose only the page number.
	 */
	private final int pageSize = 10;
	private final String path = "zone_message_1_3/getScreenUserListInfo/%s/%d/%d";
	
	public void listUsers(String userId, int currentPage, ApiCallback<ShieldUserListInBody> listener) {
		load(formatUrl(path, userId, currentPage, pageSize), listener);
	}
}
