package com.google.tttgson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/** Reflection accessor for Java versions below Java 9. */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {
  /**
   * Before Java 9 there are no module checks, so setAccessible(true) is all that is needed.
   */
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
