/*
 * Loads by GET the screen types a user has for one works item, with the user id filling the first
 * %s and the works id the second.
 */
package com.norretor.gardenbee.api.shield;

import com.norretor.gardenbee.entity.shield.UserShieldTypeInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class ScreenUserListType extends BaseGetLoader<UserShieldTypeInBody> {
	
	private final String path = "zone_message_1_3/getScreenUserListType/%s/%s";
	
	public void listUserTypes(String userId, String worksId, ApiCallback<UserShieldTypeInBody> listener) {
		load(formatUrl(path, userId, worksId), listener);
	}
}
