/*
 * Generic envelope in which H is the header type and B the body type. Both start null and are set
 * independently through the setters.
 */
package com.norretor.gardenbee.entity.base;

/**
 * Envelope of a request or a response: a header and a body.
 */
public abstract class AbsEntity<H, B> {
    private H head;
    private B body;

    public H getHead() {
        return head;
    }

    public void setHead(H head) {
        this.head = head;
    }

    public B getBody() {
        return body;
    }

    public void setBody(B body) {
        this.body = body;
    }
}
