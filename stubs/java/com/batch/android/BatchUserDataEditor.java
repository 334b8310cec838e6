// Stand-in for the Batch SDK's user data editor (com.batch.android), which no registry here serves.
// Not the real SDK: changes are collected and applied by save() to Batch.User's in-memory state.
package com.batch.android;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BatchUserDataEditor {

    private boolean identifierSet;
    private String identifier;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<String[]> tagChanges = new ArrayList<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifierSet = true;
        this.identifier = identifier;
        return this;
    }

    /**
     * Keys and values are stored as given with no check, unlike the Batch SDK, which only accepts
     * attribute keys made of letters, digits and underscores, up to 30 characters.
     */
    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        tagChanges.add(new String[]{"+", collection, tag});
        return this;
    }

    public BatchUserDataEditor removeTag(String collection, String tag) {
        tagChanges.add(new String[]{"-", collection, tag});
        return this;
    }

    public void save() {
        synchronized (Batch.User.class) {
            if (identifierSet) {
                Batch.User.identifier = identifier;
            }
            Batch.User.attributes.putAll(attributes);
            for (String[] change : tagChanges) {
                Set<String> set = Batch.User.tags.get(change[1]);
                if (set == null) {
                    set = new HashSet<>();
                    Batch.User.tags.put(change[1], set);
                }
                if ("+".equals(change[0])) {
                    set.add(change[2]);
                } else {
                    set.remove(change[2]);
                }
            }
        }
    }
}
