/*
 * Decides whether the current user liked a dynamic by checking three sources in order and stopping
 * at the first that answers. The locally kept result from PraiseKeeper comes first, then the
 * dynamic's "1" liked flag, then a search of its like list for the current user's uuid.
 */
package com.norretor.gardenbee.utils.praise;

import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.DynamicVO;

/**
 * 判断当前用户是否赞过一条动态
 */
public class PraiseChecker {

    /**
     * 本次运行中点过赞 / 取消过的，以 PraiseKeeper 记下的为准；
     * 否则看动态的 is_like 标记，以及当前用户是否在点赞列表里。
     */
    public static boolean isPraised(DynamicVO dynamic) {
        GlobalBeans beans = GlobalBeans.getSelf();
        // A null result means no like or unlike was recorded for this dynamic in this run, so the
        // server data decides.
        Boolean kept = beans.getPraiseKeeper().isPraised(dynamic.getDnmcId());
        if (kept != null) {
            return kept;
        }
        // Only the exact string "1" counts as liked; any other value, or null, falls through to
        // the like-list check.
        if ("1".equals(dynamic.getIsLiked())) {
            return true;
        }
        if (dynamic.getLikeList() != null) {
            for (UserInfo user : dynamic.getLikeList()) {
                // Null entries in the like list are skipped; a match on the current user's uuid
                // counts as liked.
                if (user != null && beans.getCurrentUser().isCurUser(user.getUser_uuid())) {
                    return true;
                }
            }
        }
        return false;
    }

}
