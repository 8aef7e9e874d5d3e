// Stand-in for Firebase Firestore (not served on Maven Central): the path of one document in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, false));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(this));
    }

    /** Replaces the whole document, creating it if needed. */
    public Task<Void> set(Object data) {
        return write(FirebaseFirestore.Write.Kind.SET, Mapper.serializeDocument(data));
    }

    /** Changes the given fields (dotted keys reach into maps); fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        return write(FirebaseFirestore.Write.Kind.UPDATE, Mapper.serializeDocument(data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    /** Removes the document; its sub-collections stay. */
    public Task<Void> delete() {
        return write(FirebaseFirestore.Write.Kind.DELETE, null);
    }

    private Task<Void> write(FirebaseFirestore.Write.Kind kind, Map<String, Object> data) {
        return firestore.commit(Collections.singletonList(new FirebaseFirestore.Write(kind, this, data)));
    }
}
