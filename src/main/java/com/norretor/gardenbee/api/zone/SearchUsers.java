package com.norretor.gardenbee.api.zone;

import com.norretor.gardenbee.entity.userInfo.MyFansInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.BaseGetLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 按昵称或手机号找人, 结果带当前用户与每个人的关注状态
 */
public class SearchUsers extends BaseGetLoader<MyFansInfoInBody> {

	private final int pageSize = 20;
	/**
	 * 当前用户id, 关键词, 页码(从0起), 每页个数
	 */
	private final String path = "user/searchUser/%s/%s/%d/%d";

	public void search(int currentPage, String keyword, ApiCallback<MyFansInfoInBody> listener) {
		load(formatUrl(path, user.getUid(), encode(keyword), currentPage, pageSize), listener);
	}

	// 关键词放在路径里, 要转义 (空格用%20)
	private static String encode(String keyword) {
		try {
			return URLEncoder.encode(keyword, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return keyword;
		}
	}
}
