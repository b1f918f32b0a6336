/*
 * My-projects response: the Project list rides next to result and msg. It is null when the JSON
 * omits it, so check for null before looping over it.
 */
package com.norretor.gardenbee.entity.project;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.List;

/**
 * 我的项目列表（user_project/myProject）的返回体。
 */
public class ProjectListInBody extends InBody {
    /**
     * 项目列表；字段名无调用方读取，按邻近类的风格取名
     */
    private List<Project> project_list;

    public ProjectListInBody() {
    }

    public List<Project> getProject_list() {
        return project_list;
    }

    public void setProject_list(List<Project> project_list) {
        this.project_list = project_list;
    }
}
