/*
 * Immutable pairing of a Status with an int position, equal to another only when the statuses are
 * equal and the positions match.
 */
package com.example.downloader.ui.whatsapp.status.model;

import checks.NullChecks;

public final class StatusWithPosition {
    public final Status status;
    public final int position;

    public StatusWithPosition(Status status, int n) {
        this.status = status;
        this.position = n;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StatusWithPosition)) {
            return false;
        }
        object = (StatusWithPosition)object;
        // areEqual is null-aware, so two pairs with null statuses and the same position are equal.
        if (!NullChecks.areEqual(this.status, ((StatusWithPosition)object).status)) {
            return false;
        }
        return this.position == ((StatusWithPosition)object).position;
    }

    public final int hashCode() {
        // Status hash times 31 plus position: a status hash of 5 and position 2 give 157. A null
        // status throws here although equals accepts it.
        return Integer.hashCode(this.position) + this.status.hashCode() * 31;
    }

    public final String toString() {
        return "StatusWithPosition(status=" + this.status + ", position=" + this.position + ")";
    }
}
