/*
 * Saves a note by posting the caller's UpdateNoteOutBody to user_personal/setNote, with no path
 * arguments, and reports the plain InBody reply to the callback.
 */
package com.norretor.gardenbee.api.user;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UpdateNoteOutBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BasePostLoader;

public class UpdateNote extends BasePostLoader<UpdateNoteOutBody, InBody> {
	
	private String path = "user_personal/setNote";
	
	public void updateNote(UpdateNoteOutBody outBody, ApiCallback<InBody> listener) {
		post(formatUrl(path), outBody, listener);
	}
}
