/*
 * Checked exception that wraps the underlying cause of a failed load or store.
 */
package com.welvera.osgi.fw.persistence.service.exception;

public class PersistenceException extends Exception {

  private static final long serialVersionUID = 1L;

  public PersistenceException(Throwable cause) {
    super(cause);
  }
}
