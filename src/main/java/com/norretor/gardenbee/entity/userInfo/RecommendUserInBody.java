/*
 * Holds three separate lists of Worker entries, recommended_1 to recommended_3, each with its own
 * getter and setter and each null until set.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class RecommendUserInBody extends InBody {
    /**
     * 大咖推荐
     */
    private ArrayList<Worker> recommended_1;
    /**
     * 同城人气榜
     */
    private ArrayList<Worker> recommended_2;
    /**
     * Like the other two, this list is stored as given, with no copy and no null check.
     */
    private ArrayList<Worker> recommended_3;

    /**
     * Each getter returns the stored ArrayList itself, so code that adds to or clears the returned
     * list changes this object's state.
     */
    public ArrayList<Worker> getRecommended_1() {
        return recommended_1;
    }

    public void setRecommended_1(ArrayList<Worker> recommended_1) {
        this.recommended_1 = recommended_1;
    }

    public ArrayList<Worker> getRecommended_2() {
        return recommended_2;
    }

    public void setRecommended_2(ArrayList<Worker> recommended_2) {
        this.recommended_2 = recommended_2;
    }

    public ArrayList<Worker> getRecommended_3() {
        return recommended_3;
    }

    public void setRecommended_3(ArrayList<Worker> recommended_3) {
        this.recommended_3 = recommended_3;
    }

}
