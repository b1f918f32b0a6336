/*
 * An OutBody describing a project, with the same string fields and picture list as Project but
 * user_uuid in place of fake_id. No field is annotated, so each key follows its snake_case
 * accessor name and every field goes out under its own name.
 */
package com.norretor.gardenbee.entity.project;

import com.norretor.gardenbee.entity.base.OutBody;

import java.util.List;

public class ProjectOutBody extends OutBody {

    private String user_uuid;
    /**
     * If left null, fastjson's default settings leave this key out of the JSON rather than writing
     * null.
     */
    private String project_uuid;
    private String start_datetime;
    private String end_datetime;
    private String project_name;
    private String project_area;
    private String project_address;
    /**
     * The setter stores the list reference as given, so later changes to the caller's list show up
     * in this body.
     */
    private List<String> project_pics;

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getProject_uuid() {
        return project_uuid;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_area() {
        return project_area;
    }

    public void setProject_area(String project_area) {
        this.project_area = project_area;
    }

    public String getProject_address() {
        return project_address;
    }

    public void setProject_address(String project_address) {
        this.project_address = project_address;
    }

    public List<String> getProject_pics() {
        return project_pics;
    }

    public void setProject_pics(List<String> project_pics) {
        this.project_pics = project_pics;
    }
}
