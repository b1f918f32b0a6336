/*
 * A project record with fake_id, project_uuid, start and end datetimes, name, area, address and a
 * list of picture strings, all held as received without conversion. Implementing Serializable lets
 * instances pass through Java object serialization, which only succeeds when the project_pics list
 * is itself a serializable implementation such as ArrayList.
 */
package com.norretor.gardenbee.entity.project;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * removing fields makes earlier serialized instances unreadable.
 */
public class Project implements Serializable {

    /**
     * Held as a string here, while some other bodies declare fake_id as int, so the two are not
     * interchangeable without conversion.
     */
    private String fake_id;
    private String project_uuid;
    /**
     * Datetimes stay as the server's strings; nothing here parses or orders them.
     */
    private String start_datetime;
    private String end_datetime;
    private String project_name;
    private String project_area;
    private String project_address;
    private List<String> project_pics;


    public String getFake_id() {
        return fake_id;
    }

    public void setFake_id(String fake_id) {
        this.fake_id = fake_id;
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

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null and prints the picture list through
        // its own toString.
        return "Project{" +
                "fake_id='" + fake_id + '\'' +
                ", project_uuid='" + project_uuid + '\'' +
                ", start_datetime='" + start_datetime + '\'' +
                ", end_datetime='" + end_datetime + '\'' +
                ", project_name='" + project_name + '\'' +
                ", project_area='" + project_area + '\'' +
                ", project_address='" + project_address + '\'' +
                ", project_pics=" + project_pics +
                '}';
    }
}
