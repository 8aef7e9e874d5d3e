// Stand-in for Firebase Firestore (not served on Maven Central): writes that apply all together on commit, or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, documentRef, Mapper.serializeDocument(data)));
        return this;
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, documentRef, Mapper.serializeDocument(data)));
        return this;
    }

    public Task<Void> commit() {
        return firestore.commit(writes);
    }
}
