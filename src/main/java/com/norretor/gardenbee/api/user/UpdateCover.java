/*
 * Sets a user's cover image by posting a BackgroundImageOutBody built here from the user id and
 * image URL. The path takes no arguments, and the reply is a plain InBody.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.BackgroundImageOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class UpdateCover extends BasePostLoader<BackgroundImageOutBody, InBody> {

	private final String path = "user_cover/updateCover";
	
	public void updateCover(String userId, String URL, ApiCallback<InBody> listener) {
		post(formatUrl(path), new BackgroundImageOutBody(userId, URL), listener);
	}
}
