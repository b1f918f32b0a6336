/*
 * Request naming the user to shield together with a map of shield flags. Both stay null until
 * their setters run.
 */
package com.norretor.gardenbee.entity.shield;

import com.norretor.gardenbee.entity.base.OutBody;

import java.util.HashMap;

/**
 * 修改 / 解除对某个用户的屏蔽的请求体。
 * type 的键为 ban_dynamics、ban_message、ban_follow，值为 Integer 标志。
 */
public class ChangeShieldTypeOutBody extends OutBody {
    /**
     * 被屏蔽用户的 uuid
     */
    private String screen_user_uuid;
    /**
     * 屏蔽类型
     */
    private HashMap<String, Object> type;

    public ChangeShieldTypeOutBody() {
    }

    public String getScreen_user_uuid() {
        return screen_user_uuid;
    }

    public void setScreen_user_uuid(String screen_user_uuid) {
        this.screen_user_uuid = screen_user_uuid;
    }

    /**
     * Returns the map itself, not a copy. Changing it after setType changes this body's flags, and
     * each value must be an Integer flag.
     */
    public HashMap<String, Object> getType() {
        return type;
    }

    public void setType(HashMap<String, Object> type) {
        this.type = type;
    }
}
