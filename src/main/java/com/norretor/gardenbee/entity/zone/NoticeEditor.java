/*
 * Carries an outgoing body describing a dynamic, serialized by fastjson under @JSONField keys such
 * as dynamics_uuid, comment_uuid, image_list and tag_list. Most setters return this so calls can
 * be chained. setCmtId, setType, setName, setAddress and setDraft_uuid return void and end a
 * chain. ntcType holds one of the NoticeType constants and is kept only on the Java side.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

import java.util.ArrayList;

public class NoticeEditor extends OutBody {
    @JSONField(name = "is_del")
    private String isDel;
    @JSONField(name = "image_list")
    private ArrayList<String> imgList;
    @JSONField(name = "dynamics_uuid") private String nid;
    private String content;
    @JSONField(name = "comment_uuid") private String cmtId;
    @JSONField(name = "tag_list") private ArrayList<String> tagList;
    private String type;
    /**
     * serialize = false keeps ntcType out of the JSON output. It defaults to NoticeType.NT_NORMAL
     * (1) until setNtcType changes it.
     */
    @JSONField(serialize = false) private int ntcType = NoticeType.NT_NORMAL;
    private String name;
    private String address;

    public String getDraft_uuid() {
        return draft_uuid;
    }

    public void setDraft_uuid(String draft_uuid) {
        this.draft_uuid = draft_uuid;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour; with no annotation its key
     * is draft_uuid.
     */
    private String draft_uuid;

    public String getIsDel() {
        return isDel;
    }

    public NoticeEditor setIsDel(String isDel) {
        this.isDel = isDel;
        return this;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public NoticeEditor setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
        return this;
    }

    public String getNid() {
        return nid;
    }

    public NoticeEditor setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NoticeEditor setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCmtId() {
        return cmtId;
    }

    /**
     * Unlike setNid or setContent, this setter returns void, so it cannot be chained.
     */
    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public NoticeEditor setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
        return this;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNtcType() {
        return ntcType;
    }

    public NoticeEditor setNtcType(int ntcType) {
        this.ntcType = ntcType;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
