// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage), which no
// registry here serves. Not the real SDK: a holder for a message's data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    /** Not in the SDK, which builds messages itself; tests create them from a data payload. */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
