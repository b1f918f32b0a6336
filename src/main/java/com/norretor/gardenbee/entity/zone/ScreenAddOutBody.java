/*
 * Carries an outgoing body naming a user and a dynamic under their snake_case field names, plus a
 * free-form type map.
 */
package com.norretor.gardenbee.entity.zone;

import com.norretor.gardenbee.entity.base.OutBody;

import java.util.HashMap;

public class ScreenAddOutBody extends OutBody {
    private String screen_user_uuid;
    private String screen_dynamics_uuid;
    /**
     * No constructor sets type, so it stays null until setType is called. Its values are untyped
     * Objects, so their JSON shape depends on what callers put in.
     */
    private HashMap<String,Object> type;

    public ScreenAddOutBody(){

    }

    public ScreenAddOutBody(String screen_user_uuid, String screen_dynamics_uuid) {
        this.screen_user_uuid = screen_user_uuid;
        this.screen_dynamics_uuid = screen_dynamics_uuid;
    }

    public String getScreen_user_uuid() {
        return screen_user_uuid;
    }

    public void setScreen_user_uuid(String screen_user_uuid) {
        this.screen_user_uuid = screen_user_uuid;
    }

    public String getScreen_dynamics_uuid() {
        return screen_dynamics_uuid;
    }

    public void setScreen_dynamics_uuid(String screen_dynamics_uuid) {
        this.screen_dynamics_uuid = screen_dynamics_uuid;
    }

    public HashMap<String, Object> getType() {
        return type;
    }

    public void setType(HashMap<String, Object> type) {
        this.type = type;
    }
}
