// Stand-in for the Batch SDK (com.batch.android), which no registry here serves. Not the real SDK:
// no network; events, user data and in-app messages are kept in memory so tests can observe them.
package com.batch.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Batch {

    private Batch() {
    }

    public static final class User {

        private static final List<String> events = new ArrayList<>();
        private static final List<String> eventLabels = new ArrayList<>();
        static String identifier;
        static final Map<String, Object> attributes = new LinkedHashMap<>();
        static final Map<String, Set<String>> tags = new HashMap<>();

        private User() {
        }

        public static synchronized void trackEvent(String event, String label) {
            events.add(event);
            eventLabels.add(label);
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }

    public static final class Messaging {

        private static boolean doNotDisturb;
        private static final LinkedList<BatchMessage> pending = new LinkedList<>();
        private static final List<BatchMessage> shown = new ArrayList<>();

        private Messaging() {
        }

        public static synchronized void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        public static synchronized boolean isDoNotDisturbEnabled() {
            return doNotDisturb;
        }

        /** The oldest message held back, or null when none is queued. */
        public static synchronized BatchMessage popPendingMessage() {
            return pending.poll();
        }

        public static synchronized void show(Context context, BatchMessage message) {
            shown.add(message);
        }

        /** Stand-in only: queues a message as if it had arrived while do-not-disturb was on. */
        public static synchronized void addPendingMessage(BatchMessage message) {
            pending.add(message);
        }

        /** Stand-in only: the messages passed to show, in order. */
        public static synchronized List<BatchMessage> getShownMessages() {
            return new ArrayList<>(shown);
        }
    }
}
