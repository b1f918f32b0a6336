/*
 * Loads a page of hobby information by POST, sending the caller's WorkerOutBody as the body while
 * the page number and a fixed page size fill the path.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.WorkerInBody;
import com.norretor.gardenbee.entity.WorkerOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class RoleHobby extends BasePostLoader<WorkerOutBody, WorkerInBody> {
	
	private String rootPath = "role/getRoleInfo/";
	
	/**
	 * Twenty per page, so page 1 fills the path with 1 and 20.
	 */
	private final int pageSize = 20;
	private String hobbyPath = "role/getHobbyInfo/%d/%d";
	
	public void loadHobbyInfo(WorkerOutBody worker, int currentPage, ApiCallback<WorkerInBody> listener) {
		post(formatUrl(hobbyPath, currentPage, pageSize), worker, listener);
	}
}
