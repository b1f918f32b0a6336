package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 按爱好查询用户（role/getHobbyInfo）的请求体；目前没有字段被调用方设置。
 */
public class WorkerOutBody extends OutBody {
    public WorkerOutBody() {
    }
}
