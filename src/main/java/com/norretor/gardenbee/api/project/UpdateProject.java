/*
 * Saves changes to an existing project by posting the caller's ProjectOutBody to
 * user_project/updateProject, with the reply typed only as the plain InBody and passed to the
 * callback.
 */
package com.norretor.gardenbee.api.project;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.project.ProjectOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class UpdateProject extends BasePostLoader<ProjectOutBody, InBody> {
	
	private String path = "user_project/updateProject";
	
	public void update(ProjectOutBody params, ApiCallback<InBody> listener) {
		post(formatUrl(path), params, listener);
	}
}
