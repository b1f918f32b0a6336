/*
 * Grants experience or integral points to a given user through two POST endpoints that share one
 * request body type. Each method builds a fresh body, fills only the user id and the one amount it
 * is about, and reports the server reply through the callback.
 */
package com.norretor.gardenbee.api.task;

import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;

/**
 * 添加积分或经验
 */
public class AddPointAndExperience extends BasePostLoader<PointAndExperienceOutBody, PointAndExperienceInBody> {

    private final String experiencePath = "experience/addExperience";
    private final String integralPath = "integral/addIntegral";

    /**
     * Takes the user id as an argument rather than reading it from the inherited user, so it can
     * credit any uuid the caller passes.
     */
    public void addExperience(String userId, int experience, ApiCallbacks.ApiCallback<PointAndExperienceInBody> callback) {
        PointAndExperienceOutBody outBody = new PointAndExperienceOutBody();
        outBody.setUser_uuid(userId);
        outBody.setExperience(experience);
        post(buildUrl(experiencePath), outBody, callback);
    }

    public void addIntegral(String userId, int point, ApiCallbacks.ApiCallback<PointAndExperienceInBody> callback) {
        PointAndExperienceOutBody outBody = new PointAndExperienceOutBody();
        outBody.setUser_uuid(userId);
        outBody.setPoint(point);
        post(buildUrl(integralPath), outBody, callback);
    }
}
