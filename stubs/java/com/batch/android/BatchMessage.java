// Stand-in for the Batch SDK's in-app message (com.batch.android), which no registry here serves.
// Not the real SDK: a plain holder for a title and a body.
package com.batch.android;

public class BatchMessage {

    private final String title;
    private final String body;

    public BatchMessage(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
