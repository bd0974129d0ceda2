// Stand-in for Gson's internal ObjectConstructor, which Gson's published jar holds under other
// members: only what this library calls.
package com.google.gson.internal;

public interface ObjectConstructor<T> {
    T construct();
}
