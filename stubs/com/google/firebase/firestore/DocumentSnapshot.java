// Stand-in for Firebase Firestore (not served on Maven Central): a document as read from the in-memory store, or its absence.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.fields = data;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return fields != null;
    }

    /** A fresh mutable copy, or null when there is no document. */
    public Map<String, Object> getData() {
        return fields == null ? null : Values.copyMap(fields);
    }

    /** The field may be a dotted path into maps, e.g. "mentalHealth.id". */
    public Object get(String field) {
        Object value = fields == null ? Values.MISSING : Values.get(fields, field);
        return value == Values.MISSING ? null : Values.copy(value);
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    /** Null when there is no document; the class needs a no-argument constructor. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : Mapper.deserialize(fields, valueType);
    }
}
