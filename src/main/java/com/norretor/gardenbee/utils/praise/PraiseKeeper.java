/*
 * Keeps two in-memory maps keyed by dynamic id, one for the praised flag and one for the adjusted
 * like count. The three-argument setter writes both maps, and isPraised reads only the flag.
 */
package com.norretor.gardenbee.utils.praise;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录本次运行中当前用户对每条动态的点赞结果（动态 id → 是否已赞、界面上最后显示的点赞数），
 * 列表和详情页共用一份（GlobalBeans.getPraiseKeeper），点赞后两边看到的状态一致。
 */
public class PraiseKeeper {

    private final Map<String, Boolean> praised = new HashMap<>();
    private final Map<String, Integer> likeNums = new HashMap<>();

    /**
     * 记下是否已赞
     */
    public void setPraised(String dynamicId, boolean isPraised) {
        praised.put(dynamicId, isPraised);
    }

    /**
     * 记下是否已赞，以及点赞数：likeNum 是这次点赞 / 取消之前的数，记下的是加 1 或减 1 之后的数
     */
    public void setPraised(String dynamicId, boolean isPraised, int likeNum) {
        setPraised(dynamicId, isPraised);
        // The stored count is clamped at zero. For example, likeNum 4 with isPraised true stores
        // 5, and likeNum 0 with isPraised false stores 0 instead of -1.
        likeNums.put(dynamicId, Math.max(0, likeNum + (isPraised ? 1 : -1)));
    }

    /**
     * 本次运行中记下的点赞状态，没记过时返回 null
     */
    public Boolean isPraised(String dynamicId) {
        return praised.get(dynamicId);
    }
}
