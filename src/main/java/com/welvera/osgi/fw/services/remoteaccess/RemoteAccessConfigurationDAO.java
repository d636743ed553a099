package com.welvera.osgi.fw.services.remoteaccess;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;

/**
 * A Data Access Interface for storing & retrieving RemoteAccessConfiguration
 * 
 */
public interface RemoteAccessConfigurationDAO {

  /**
   * Gets remote access configuration
   * @return the stored RemoteAccessConfiguration
   * @throws PersistenceException if error occurs while retrieving data
   */
  public RemoteAccessConfiguration getRemoteAccessConfiguration() throws PersistenceException;

  /**
   * Stores a remote access configuration
   * @param configuration to store
   * @throws PersistenceException if error occurs while storing data
   */
  public void storeRemoteAccessConfiguration(RemoteAccessConfiguration configuration) throws PersistenceException;
}
