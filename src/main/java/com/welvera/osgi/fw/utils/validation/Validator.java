package com.welvera.osgi.fw.utils.validation;

/**
 * Validates an object
 * @param <T> the type of the object
 */
public interface Validator<T> {

  /**
   * @param obj the object to check
   * @throws IllegalArgumentException if the object is not valid
   */
  void validate(T obj);
}
