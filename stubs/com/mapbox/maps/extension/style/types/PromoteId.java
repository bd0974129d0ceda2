// Stand-in for the Mapbox style PromoteId: a feature property promoted to the id on a source.
package com.mapbox.maps.extension.style.types;

public final class PromoteId {
    public final String propertyName;
    public final String sourceId;

    public PromoteId(String propertyName, String sourceId) {
        this.propertyName = propertyName;
        this.sourceId = sourceId;
    }

    /** The PromoteId for property name on id's source. */
    public static PromoteId a(PromoteId id, String name) {
        return new PromoteId(name, id.sourceId);
    }
}
