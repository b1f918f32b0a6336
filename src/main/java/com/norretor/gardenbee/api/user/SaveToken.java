/*
 * Sends a token to the server by posting the caller's UpdateTokenOutBody to user/saveT, with no
 * path arguments, and reports an UpdateTokenInBody reply to the callback.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.login.UpdateTokenInBody;
import com.norretor.gardenbee.entity.login.UpdateTokenOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class SaveToken extends BasePostLoader<UpdateTokenOutBody, UpdateTokenInBody> {

	private String path = "user/saveT";
	
	public void saveToken(UpdateTokenOutBody outBody, ApiCallback<UpdateTokenInBody> listener) {
		post(formatUrl(path), outBody, listener);
	}
}
