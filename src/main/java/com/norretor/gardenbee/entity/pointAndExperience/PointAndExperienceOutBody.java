/*
 * Request body for adding points or adding experience. One type serves both calls, and whichever
 * amount is not set stays 0, just as user_uuid stays null until setUser_uuid runs. No amount is
 * checked for sign or range here.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 增加积分（integral/addIntegral）或经验（experience/addExperience）的请求体。
 */
public class PointAndExperienceOutBody extends OutBody {
    private String user_uuid;
    /**
     * 要增加的经验
     */
    private int experience;
    /**
     * 要增加的积分
     */
    private int point;

    public PointAndExperienceOutBody() {
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
