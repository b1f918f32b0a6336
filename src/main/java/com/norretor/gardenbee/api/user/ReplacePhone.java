/*
 * Replaces a user's phone number by posting the caller's UpdatePhoneOutBody to
 * captcha/replacePhone and reporting an UpdatePhoneInBody reply to the callback.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.UpdatePhoneInBody;
import com.norretor.gardenbee.entity.UpdatePhoneOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class ReplacePhone extends BasePostLoader<UpdatePhoneOutBody, UpdatePhoneInBody> {

	private String path = "captcha/replacePhone";
	
	public void replacePhone(UpdatePhoneOutBody outBody, ApiCallback<UpdatePhoneInBody> listener) {
		post(formatUrl(path), outBody, listener);
	}
}
