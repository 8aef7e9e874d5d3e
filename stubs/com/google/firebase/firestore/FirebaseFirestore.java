// Stand-in for Firebase Firestore (not served on Maven Central): a small in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every document lives only in this process's memory and every Task handed out is already
 * complete, whereas the real SDK talks to a backend, keeps a local cache and completes its tasks
 * later.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    // Every document by its full path ("users/<uid>/personalBest/<id>"), so the documents of one
    // collection sit together in id order. Sub-collections live on without their parent document.
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    /**
     * Nothing has to be set up first here, whereas the real getInstance() throws unless a default
     * FirebaseApp has been initialized.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs the function while holding the store, so nothing else reads or writes in between; its writes apply only if it returns. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // The function runs once on the calling thread, whereas the real SDK runs it on a
        // background executor and retries it when the documents it read change before the commit.
        synchronized (this) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = updateFunction.apply(transaction);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            Task<Void> commit = commit(transaction.writes);
            return commit.isSuccessful() ? Tasks.forResult(result) : Tasks.forException(commit.getException());
        }
    }

    /** Test hook: empties the store. */
    public static void resetForTesting() {
        synchronized (INSTANCE) {
            INSTANCE.documents.clear();
        }
    }

    static String checkPath(String path, boolean document) {
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty or contain // in them.");
            }
        }
        if ((segments.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " reference. "
                    + (document ? "Document references must have an even" : "Collection references must have an odd")
                    + " number of segments, but " + path + " has " + segments.length);
        }
        return path;
    }

    static String autoId() {
        StringBuilder id = new StringBuilder();
        while (id.length() < 20) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    synchronized DocumentSnapshot snapshot(DocumentReference reference) {
        return new DocumentSnapshot(reference, Values.copyMap(documents.get(reference.path)));
    }

    synchronized List<QueryDocumentSnapshot> documentsOf(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.subMap(prefix, collectionPath + "0").entrySet()) {
            if (entry.getKey().indexOf('/', prefix.length()) < 0) {
                result.add(new QueryDocumentSnapshot(new DocumentReference(this, entry.getKey()), Values.copyMap(entry.getValue())));
            }
        }
        return result;
    }

    /** Applies all the writes or, when an update finds no document, none of them. */
    synchronized Task<Void> commit(List<Write> writes) {
        Map<String, Map<String, Object>> staged = new HashMap<>();
        for (Write write : writes) {
            Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
            if (write.kind == Write.Kind.SET) {
                staged.put(write.path, Values.copyMap(write.data));
            } else if (write.kind == Write.Kind.DELETE) {
                staged.put(write.path, null);
            } else if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + write.path, FirebaseFirestoreException.Code.NOT_FOUND));
            } else {
                Map<String, Object> updated = Values.copyMap(current);
                for (Map.Entry<String, Object> field : write.data.entrySet()) {
                    Values.set(updated, field.getKey(), Values.copy(field.getValue()));
                }
                staged.put(write.path, updated);
            }
        }
        for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
            if (entry.getValue() == null) {
                documents.remove(entry.getKey());
            } else {
                documents.put(entry.getKey(), entry.getValue());
            }
        }
        return Tasks.forResult(null);
    }

    /** One write of a batch, a transaction or a single call; data is already converted to stored values. */
    static final class Write {
        enum Kind { SET, UPDATE, DELETE }

        final Kind kind;
        final String path;
        final Map<String, Object> data;

        Write(Kind kind, DocumentReference reference, Map<String, Object> data) {
            this.kind = kind;
            this.path = reference.path;
            this.data = data;
        }
    }
}
