package com.welvera.osgi.fw.services.remoteaccess;

import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationException;

/**
 * An OSGi Service interface to access and manage remote access
 * 
 */
public interface RemoteAccessConfigurationService {

  /**
   * Retrieve the current configuration
   * @return the current configuration
   */
  public RemoteAccessConfiguration readRemoteAccessConfiguration();

  /**
   * Update the current configuration
   * @param config the new configuration
   * @throws RemoteAccessConfigurationException if error occurs while updating
   */
  public void updateRemoteAccessConfiguration(RemoteAccessConfiguration config) throws RemoteAccessConfigurationException;

  /**
   * Gets the heartbeat message
   * @return the heartbeat message
   */
  public String getHeartbeatMessage();
}
