package com.welvera.osgi.fw.persistence.service.exception;

/**
 * Thrown when an entity cannot be stored or retrieved
 */
public class PersistenceException extends Exception {

  private static final long serialVersionUID = 1L;

  public PersistenceException(Throwable cause) {
    super(cause);
  }
}
