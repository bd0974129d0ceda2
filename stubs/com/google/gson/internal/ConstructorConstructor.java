// Stand-in for Gson's internal ConstructorConstructor: its published jar has no static e or s.
package com.google.gson.internal;

import java.lang.reflect.Constructor;

public final class ConstructorConstructor {
    private ConstructorConstructor() {
    }

    /** Makes an instance of type with its no-argument constructor. */
    public static <T> T e(Class<T> type) {
        try {
            return s(type.getDeclaredConstructor());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("No no-argument constructor for " + type, e);
        }
    }

    /** Calls constructor with no arguments. */
    public static <T> T s(Constructor<T> constructor) {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to invoke " + constructor, e);
        }
    }
}
