/*
 * Reads a field, private ones included, by walking up the class chain.
 */
package com.kwad.sdk.utils;

import java.lang.reflect.Field;

public final class ReflectUtils {
    /** The value of the named field, declared on the object's class or a superclass; null where there is none. */
    public static Object getField(Object obj, String name) {
        // The walk runs from the runtime class up to Object, and the first class that declares the
        // name wins, so a subclass field hides a superclass field of the same name.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
