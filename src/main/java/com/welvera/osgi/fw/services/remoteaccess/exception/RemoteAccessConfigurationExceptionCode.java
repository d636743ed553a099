/*
 * Failure categories for RemoteAccessConfigurationException; UNDETERMINED is the no-argument
 * default.
 */
package com.welvera.osgi.fw.services.remoteaccess.exception;

/**
 * A remote access configuration exception code
 */
public enum RemoteAccessConfigurationExceptionCode {

  UNDETERMINED,
  UPDATE_ERROR,
  TUNNEL_ERROR,
  VALIDATION_ERROR;
}
