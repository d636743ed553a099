/*
 * Checks an object and reports a failure by throwing an exception.
 */
package com.welvera.osgi.fw.utils.validation;

public interface Validator<T> {

  void validate(T obj);
}
