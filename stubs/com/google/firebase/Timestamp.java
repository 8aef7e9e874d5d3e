// Stand-in for Firebase common's Timestamp: a point in time as seconds and nanoseconds since the epoch.
package com.google.firebase;

import java.io.Serializable;
import java.util.Date;

public final class Timestamp implements Comparable<Timestamp>, Serializable {
    private static final long serialVersionUID = 1L;

    private final long seconds;
    private final int nanoseconds;

    /**
     * Firebase's Timestamp throws IllegalArgumentException for nanoseconds outside 0 to
     * 999,999,999 or seconds out of range, while this stub checks neither.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Timestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000);
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public long getSeconds() {
        return seconds;
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1_000_000);
    }

    @Override
    public int compareTo(Timestamp other) {
        int bySeconds = Long.compare(seconds, other.seconds);
        return bySeconds != 0 ? bySeconds : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && compareTo((Timestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(seconds) + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
