// Stand-in for Firebase Firestore (not served on Maven Central): filters, order and limit over one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Any mix of filters and orders runs here, while the hosted service fails queries that need a
 * composite index that does not exist yet.
 */
public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<String> orderBy;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<String> orderBy, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /** The field may be a dotted path into maps, e.g. "category.id". */
    public Query whereEqualTo(String field, Object value) {
        return where(new Filter(field, Filter.Op.EQUAL, Mapper.serialize(value)));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        if (values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        return where(new Filter(field, Filter.Op.IN, Mapper.serialize(values)));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(new Filter(field, Filter.Op.GREATER_OR_EQUAL, Mapper.serialize(value)));
    }

    /** Ascending; documents without the field drop out. */
    public Query orderBy(String field) {
        List<String> fields = new ArrayList<>(orderBy);
        fields.add(field);
        return new Query(firestore, collectionPath, filters, fields, limit);
    }

    /**
     * Any limit is accepted: a negative one means no limit and zero gives no documents, whereas
     * the real Query.limit throws IllegalArgumentException unless the limit is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orderBy, limit);
    }

    public Task<QuerySnapshot> get() {
        List<String> order = new ArrayList<>(orderBy);
        for (Filter filter : filters) {
            // a range filter orders by its field, as the real service does
            if (filter.op == Filter.Op.GREATER_OR_EQUAL && order.isEmpty()) {
                order.add(filter.field);
            }
        }
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (QueryDocumentSnapshot document : firestore.documentsOf(collectionPath)) {
            if (matches(document.fields, order)) {
                matches.add(document);
            }
        }
        // stable sort: documents with equal fields stay in id order
        matches.sort((a, b) -> {
            for (String field : order) {
                int byField = Values.compare(Values.get(a.fields, field), Values.get(b.fields, field));
                if (byField != 0) {
                    return byField;
                }
            }
            return 0;
        });
        if (limit >= 0 && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    private Query where(Filter filter) {
        List<Filter> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(firestore, collectionPath, all, orderBy, limit);
    }

    private boolean matches(Map<String, Object> data, List<String> order) {
        for (String field : order) {
            if (Values.get(data, field) == Values.MISSING) {
                return false;
            }
        }
        for (Filter filter : filters) {
            Object value = Values.get(data, filter.field);
            if (value == Values.MISSING || !filter.accepts(value)) {
                return false;
            }
        }
        return true;
    }

    private static final class Filter {
        enum Op { EQUAL, IN, GREATER_OR_EQUAL }

        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean accepts(Object stored) {
            switch (op) {
                case EQUAL:
                    return Values.equal(stored, value);
                case IN:
                    for (Object candidate : (List<?>) value) {
                        if (Values.equal(stored, candidate)) {
                            return true;
                        }
                    }
                    return false;
                default:
                    // range filters only match values of the same type
                    return Values.rank(stored) == Values.rank(value) && Values.compare(stored, value) >= 0;
            }
        }
    }
}
