/*
 * Holds one success flag for a location outcome; two events are equal exactly when their flags
 * match, and hashCode returns 1 or 0 so that equal events share a hash.
 */
package com.zenvetia.exam.ui.area;

public final class LocationEvent {

    private boolean success;

    public LocationEvent(boolean scuess) {
        this.success = scuess;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationEvent)) return false;
        final LocationEvent other = (LocationEvent)o;
        if (this.success != other.success) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.success ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LocationEvent(scuess="+ success +")";
    }
}
