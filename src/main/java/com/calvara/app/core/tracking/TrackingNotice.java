/*
 * Immutable pair of int title and text values with value equality. Equality and hashCode both use
 * exactly these two fields, so equal notices hash alike; for title 2 and text 3 the hash is 2*31+3
 * = 65.
 */
package com.calvara.app.core.tracking;

public final class TrackingNotice {
    private final int text;
    private final int title;

    /**
     * Arguments come as title then text, the reverse of the field declaration order.
     */
    public TrackingNotice(int title, int text) {
        this.title = title;
        this.text = text;
    }

    public final int getText() {
        return this.text;
    }

    public final int getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackingNotice)) {
            return false;
        }
        TrackingNotice other = (TrackingNotice) o;
        if (this.title != other.title) {
            return false;
        }
        return this.text == other.text;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.title) * 31) + Integer.hashCode(this.text);
    }

    @Override
    public final String toString() {
        return "TrackingNotice(title=" + this.title + ", text=" + this.text + ")";
    }
}
