/*
 * Uses reflection to read a type argument that a class gave to its parameterized direct
 * superclass, and returns it as a Class.
 */
package com.norretor.gardenbee.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtils {
    /**
     * The index-th type argument of cls's direct generic superclass.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperclassTypeArgument(Class<?> cls, int index) {
        // cls must directly extend a parameterized type. Otherwise this is a plain Class, and the
        // cast on the next line throws ClassCastException.
        Type type = cls.getGenericSuperclass();
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        // For class A extends Base<String, List<Integer>>, index 1 gives List, because nested
        // arguments are reduced to the raw type.
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        return (Class<T>) arg;
    }
}
