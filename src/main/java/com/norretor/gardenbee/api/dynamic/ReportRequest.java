/*
 * Files reports through three POST endpoints, one for a dynamic, one for a comment and one for a
 * person. All three use the same ReportOutBody and InBody reply, and each method only formats its
 * fixed path before sending.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.ReportOutBody;

public class ReportRequest extends BasePostLoader<ReportOutBody, InBody> {
    private final String reportPath = "zone/report";
    private final String reportCommentPath = "zone/reportComment";
    private final String reportPeoplePath = "zone/reportPeople";

    public void report(ReportOutBody body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(reportPath);
        super.send(path,body,callback);
    }

    /**
     * Sends the same body type as report, so which comment is meant depends only on what the
     * caller has set on the body.
     */
    public void reportComment(ReportOutBody body,ApiCallbacks.ApiCallback<InBody> callback){
        String path = format(reportCommentPath);
        super.send(path,body,callback);
    }

    /**
     * Targets zone/reportPeople with the same body type, so the caller must fill whichever fields
     * name the person.
     */
    public void reportPeople(ReportOutBody body,ApiCallbacks.ApiCallback<InBody> callback){
        String path = format(reportPeoplePath);
        super.send(path,body,callback);
    }

}
