/*
 * Fetches the hot search tags by GET from a path with no arguments, so the only input is the
 * callback that receives the HotSearchTagInBody.
 */
package com.norretor.gardenbee.api.zone;

import com.norretor.gardenbee.entity.search.HotSearchTagInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class HotSearchTags extends BaseGetLoader<HotSearchTagInBody> {
	
	private final String path = "zone_message_1_3/getHotSearchTag";
	
	public void fetch(ApiCallback<HotSearchTagInBody> listener) {
		load(formatUrl(path), listener);
	}
}
