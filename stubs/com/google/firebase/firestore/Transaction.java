// Stand-in for Firebase Firestore (not served on Maven Central): reads, then writes that apply together when the function returns.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Only get and set are offered, while the real Transaction also has update and delete.
 */
public class Transaction {
    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new FirebaseFirestoreException("Firestore transactions require all reads to be executed before all writes.",
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return firestore.snapshot(documentRef);
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, documentRef, Mapper.serializeDocument(data)));
        return this;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
