/*
 * Adds a project by posting a caller-built ProjectOutBody to the fixed user_project/addProject
 * path through the inherited post call, and hands back a ProjectAddResultInBody reply through the
 * given callback.
 */
package com.norretor.gardenbee.api.project;

import com.norretor.gardenbee.entity.project.ProjectAddResultInBody;
import com.norretor.gardenbee.entity.project.ProjectOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class AddProject extends BasePostLoader<ProjectOutBody, ProjectAddResultInBody> {
	
	private String path = "user_project/addProject";
	
	public void add(ProjectOutBody params, ApiCallback<ProjectAddResultInBody> listener) {
		post(formatUrl(path), params, listener);
	}
}
