/*
 * Fetches one page of a user's projects by GET, filling the path with the user id, the role number
 * and the page index in that order.
 */
package com.norretor.gardenbee.api.project;

import com.norretor.gardenbee.entity.project.ProjectListInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

public class ProjectList extends BaseGetLoader<ProjectListInBody> {

	private String path = "user_project/myProject/%s/%d/%d";
	
	/**
	 * No page size is sent here, unlike the shield and follow lists, so only role and pageIndex
	 * fill the two %d slots.
	 */
	public void list(String userId, int role, int pageIndex, ApiCallback<ProjectListInBody> listener) {
		load(formatUrl(path, userId, role, pageIndex), listener);
	}
}
