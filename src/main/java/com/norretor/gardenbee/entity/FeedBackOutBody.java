/*
 * Request body, an OutBody subclass, carrying one feedback_content string.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.OutBody;

public class FeedBackOutBody extends OutBody {
    private String feedback_content;

    /**
     * Sole constructor: there is no no-arg form, so every instance is built from a content
     * argument.
     */
    public FeedBackOutBody(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }
}
