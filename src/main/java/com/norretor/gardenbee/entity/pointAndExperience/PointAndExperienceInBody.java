/*
 * Response reporting the user's totals after an increase. Both values are ints, so a field missing
 * from the JSON reads as 0 rather than failing.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 增加积分 / 经验后的返回体：用户当前的积分和经验。
 */
public class PointAndExperienceInBody extends InBody {
    /**
     * 当前积分
     */
    private int point;
    /**
     * 当前经验
     */
    private int experience;

    public PointAndExperienceInBody() {
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }
}
