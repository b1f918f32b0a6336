/*
 * Keeps an in-memory override of like state per comment id, kept in two maps, for as long as the
 * process runs. Readers pass the server's values and get the override when one exists;
 * updatePraise records the result of a finished like or unlike. Nothing is removed or saved, so
 * the overrides are lost when the process ends.
 */
package com.norretor.gardenbee.utils.praise;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录本次运行中当前用户对每条评论的点赞结果（评论 id → 是否已赞、点赞数），
 * 评论列表和评论详情共用一份（GlobalBeans.getCommentPraiseKeeper）。
 * 记过的评论以这里为准，没记过的用服务器给的值。
 */
public class CommentPraiseKeeper {

    private final Map<String, Boolean> praised = new HashMap<>();
    private final Map<String, Integer> praiseNums = new HashMap<>();

    /**
     * @param serverPraised 服务器给的是否已赞，没记过时返回它
     */
    public boolean isPraised(String cmtId, boolean serverPraised) {
        Boolean kept = praised.get(cmtId);
        // Returns the server flag for comments not recorded here.
        return kept != null ? kept : serverPraised;
    }

    /**
     * @param serverTotal 服务器给的点赞数（数字字符串），没记过时返回它，不是数字时为 0
     */
    public int getPraiseNum(String cmtId, String serverTotal) {
        Integer kept = praiseNums.get(cmtId);
        if (kept != null) {
            return kept;
        }
        try {
            // The server string is parsed only when no count is stored: "12" gives 12, while null,
            // "" or "abc" throw NumberFormatException and give 0.
            return Integer.parseInt(serverTotal);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 点赞 / 取消成功后调用：shownNum 是操作前界面上显示的数，记下的是加 1 或减 1 之后的数
     */
    public void updatePraise(String cmtId, boolean isPraised, int shownNum) {
        praised.put(cmtId, isPraised);
        // Stores one more or one less than the shown number, floored at 0: shownNum 5 with
        // isPraised true stores 6, and shownNum 0 with isPraised false stores 0, not -1.
        praiseNums.put(cmtId, Math.max(0, shownNum + (isPraised ? 1 : -1)));
    }

}
