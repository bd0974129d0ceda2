// Stand-in for the Mapbox bindgen Expected type: only its Transformer.
package com.mapbox.bindgen;

public final class Expected {
    private Expected() {
    }

    public interface Transformer<V, R> {
        R invoke(V value);
    }
}
