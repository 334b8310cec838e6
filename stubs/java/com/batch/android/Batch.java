// Stand-in for the Batch SDK (com.batch.android), which no registry here serves. Not the real SDK:
// no network; events, user data and in-app messages are kept in memory so tests can observe them.
package com.batch.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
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

        /** Stand-in only: the names passed to trackEvent, in order. */
        public static synchronized List<String> getTrackedEvents() {
            return new ArrayList<>(events);
        }

        /** Stand-in only: the labels passed to trackEvent, in the same order as getTrackedEvents. */
        public static synchronized List<String> getTrackedEventLabels() {
            return new ArrayList<>(eventLabels);
        }

        /** Stand-in only: the identifier saved by the last editor. */
        public static synchronized String getIdentifier() {
            return identifier;
        }

        /** Stand-in only: the attributes saved so far. */
        public static synchronized Map<String, Object> getAttributes() {
            return new LinkedHashMap<>(attributes);
        }

        /** Stand-in only: the tags saved so far in a collection. */
        public static synchronized Set<String> getTags(String collection) {
            Set<String> set = tags.get(collection);
            return set == null ? Collections.<String>emptySet() : new LinkedHashSet<>(set);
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
