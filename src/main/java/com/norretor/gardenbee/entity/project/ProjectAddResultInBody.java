/*
 * An InBody carrying the project_uuid string, which stays null when the JSON omits that key.
 */
package com.norretor.gardenbee.entity.project;

import com.norretor.gardenbee.entity.base.InBody;

public class ProjectAddResultInBody extends InBody {

    private String project_uuid;

    public String getProject_uuid() {
        return project_uuid;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }
}
