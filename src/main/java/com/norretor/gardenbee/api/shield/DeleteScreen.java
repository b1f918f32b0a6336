/*
 * Removes a screen entry by posting a ChangeShieldTypeOutBody to zone_message_1_3/delScreen, a
 * path with no placeholders, and reports the plain InBody reply to the callback.
 */
package com.norretor.gardenbee.api.shield;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.shield.ChangeShieldTypeOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class DeleteScreen extends BasePostLoader<ChangeShieldTypeOutBody, InBody> {
	
	private final String path = "zone_message_1_3/delScreen";
	
	public void delete(ChangeShieldTypeOutBody outBody, ApiCallback<InBody> listener) {
		post(formatUrl(path), outBody, listener);
	}
}
