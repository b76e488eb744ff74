// Stand-in for shaded Gson's com.google.tttgson.internal.reflect.ReflectionAccessor, only so PreJava9ReflectionAccessor
// compiles.
package com.google.tttgson.internal.reflect;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public abstract void makeAccessible(AccessibleObject ao);
}
