// Stand-in for Firebase Analytics (served only with Google's FirebaseApp runtime and servers): records the logged events in memory.
package com.google.firebase.analytics;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<LoggedEvent> events = new ArrayList<>();
    private String userId;

    /** Needs no Context: there is no app runtime to reach. */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    /** Null clears the user id. */
    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new LoggedEvent(name, params == null ? null : new Bundle(params), userId));
    }

    public static class Event {
        public static final String SIGN_UP = "sign_up";
    }

    /** Test hook: every event logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEventsForTesting() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.events);
        }
    }

    /** Test hook: forgets the events and the user id. */
    public static void resetForTesting() {
        synchronized (INSTANCE) {
            INSTANCE.events.clear();
            INSTANCE.userId = null;
        }
    }

    /** One logged event, with the user id set when it was logged. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        public final String userId;

        LoggedEvent(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }
}
