/*
 * Submits a role application by posting the caller's UpReviewInfoOutBody to the
 * role/roleApplication/ path, which takes no arguments, and reports a plain InBody reply.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UpReviewInfoOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class RoleApplication extends BasePostLoader<UpReviewInfoOutBody, InBody> {
	
	private final String path = "role/roleApplication/";
	
	public void submitApplication(UpReviewInfoOutBody outBody, ApiCallback<InBody> listener) {
		post(formatUrl(path), outBody, listener);
	}
}
