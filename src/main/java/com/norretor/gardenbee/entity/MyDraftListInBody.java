/*
 * Response body, an InBody subclass, carrying a MyDraft list that stays null until setDraftList is
 * called.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class MyDraftListInBody extends InBody {
    private ArrayList<MyDraft> draftList;

    public ArrayList<MyDraft> getDraftList() {
        return draftList;
    }

    public void setDraftList(ArrayList<MyDraft> draftList) {
        this.draftList = draftList;
    }
}
