/*
 * A checked exception that carries a RemoteAccessConfigurationExceptionCode alongside the usual
 * message and cause, so callers can tell failure kinds apart by reading getExceptionCode.
 */
package com.welvera.osgi.fw.services.remoteaccess.exception;

public class RemoteAccessConfigurationException extends Exception {

  private static final long serialVersionUID = 7946351175861535327L;
  /**
   * Final and assigned by every constructor; the constructors that take a code store whatever they
   * are given.
   */
  private final RemoteAccessConfigurationExceptionCode exceptionCode;

  public RemoteAccessConfigurationException() {
    super();
    // With no arguments given, the code falls back to UNDETERMINED.
    exceptionCode = RemoteAccessConfigurationExceptionCode.UNDETERMINED;
  }

  public RemoteAccessConfigurationException(String message, RemoteAccessConfigurationExceptionCode exceptionCode) {
    super(message);
    this.exceptionCode = exceptionCode;
  }

  public RemoteAccessConfigurationException(Throwable cause, RemoteAccessConfigurationExceptionCode exceptionCode) {
    super(cause);
    this.exceptionCode = exceptionCode;
  }

  public RemoteAccessConfigurationException(String message, Throwable cause, RemoteAccessConfigurationExceptionCode exceptionCode) {
    super(message, cause);
    this.exceptionCode = exceptionCode;
  }


  public RemoteAccessConfigurationExceptionCode getExceptionCode() {
    return exceptionCode;
  }

}
