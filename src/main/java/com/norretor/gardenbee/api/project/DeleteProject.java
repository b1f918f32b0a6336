/*
 * Deletes a project with a GET request, putting the project id into the path's single placeholder
 * and reporting a plain InBody reply to the callback.
 */
package com.norretor.gardenbee.api.project;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class DeleteProject extends BaseGetLoader<InBody> {

	private String path = "user_project/delProject/%s";
	
	public void delete(String projectId, ApiCallback<InBody> listener) {
		load(formatUrl(path, projectId), listener);
	}
}
