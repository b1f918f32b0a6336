/*
 * Carries an outgoing body whose JSON keys match its snake_case field names. Its constructors fill
 * either a dynamic id or a dynamic id plus a comment id, each with a reason.
 */
package com.norretor.gardenbee.entity.zone;

import com.norretor.gardenbee.entity.base.OutBody;

public class ReportOutBody extends OutBody {
    private String report_user_uuid;
    private String dynamics_uuid;
    private String comment_uuid;
    private String reason;

    public ReportOutBody(){

    }



    /**
     * Leaves comment_uuid and report_user_uuid null; no constructor sets report_user_uuid, only
     * its setter does.
     */
    public ReportOutBody(String dynamics_uuid, String reason) {
        this.dynamics_uuid = dynamics_uuid;
        this.reason = reason;
    }



    /**
     * Same as the two-argument form but also records comment_uuid. The argument order is dynamic,
     * comment, reason, all Strings, so swapped arguments still compile.
     */
    public ReportOutBody(String dynamics_uuid, String comment_uuid, String reason) {
        this.dynamics_uuid = dynamics_uuid;
        this.comment_uuid = comment_uuid;
        this.reason = reason;
    }

    public String getReport_user_uuid() {
        return report_user_uuid;
    }

    public void setReport_user_uuid(String report_user_uuid) {
        this.report_user_uuid = report_user_uuid;
    }

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
