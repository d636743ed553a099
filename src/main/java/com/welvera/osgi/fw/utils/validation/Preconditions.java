/*
 * Shared singleton of argument checks that throw IllegalArgumentException with the field name in
 * the message.
 */
package com.welvera.osgi.fw.utils.validation;

public final class Preconditions {

  private static final Preconditions INSTANCE = new Preconditions();

  public static Preconditions getInstance() {
    return INSTANCE;
  }

  public void checkNotNull(String name, Object value) {
    if (value == null) {
      throw new IllegalArgumentException(name + " must not be null");
    }
  }

  public void checkMinLength(String name, String value, int min) {
    // A null value throws NullPointerException here, so call checkNotNull first; a length of 5
    // with min 6 throws.
    if (value.length() < min) {
      throw new IllegalArgumentException(name + " must have at least " + min + " characters");
    }
  }
}
