package com.welvera.osgi.fw.services.remoteaccess;

import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationException;

/**
 * The abstract interface to connecting to a tunnel provider
 */
public interface TunnelDaemonManager {

  /**
   * Starts the tunnel daemon with parameters (i.e. credentials & scope) as determined by {@link RemoteAccessConfiguration}
   * 
   * @throws RemoteAccessConfigurationException
   *           if errors occur while starting daemon
   */
  public void startTunnel() throws RemoteAccessConfigurationException;

  /**
   * Stops tunnel daemon
   * 
   * @throws RemoteAccessConfigurationException
   *           if errors occur while stopping daemon
   */
  public void stopTunnel() throws RemoteAccessConfigurationException;

}
