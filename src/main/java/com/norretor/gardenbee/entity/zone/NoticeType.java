/*
 * Plain int constants 1 to 4; NoticeEditor defaults ntcType to NT_NORMAL.
 */
package com.norretor.gardenbee.entity.zone;

public class NoticeType {
    public static final int NT_NORMAL = 1;
    public static final int NT_VOTE = 2;
    public static final int NT_ACTIVE = 3;
    public static final int NT_COMMENT = 4;
}
