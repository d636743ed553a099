/*
 * Runs at most one external tunnel process per manager. The process is started with paths, token
 * and hostname from settings, and with the login and password from the stored configuration.
 * Starting always stops any earlier process first; stopping destroys the process and waits for it
 * to exit.
 */
package com.welvera.osgi.fw.services.remoteaccess.impl;

import static com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConstants.*;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationDAO;
import com.welvera.osgi.fw.services.remoteaccess.TunnelDaemonManager;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationException;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationExceptionCode;

import java.io.IOException;
import java.util.function.Function;

public class TunnelDaemonManagerImpl implements TunnelDaemonManager {

  private final RemoteAccessConfigurationDAO dao;
  private final Function<String, String> settings;
  /**
   * Current child process, or null when none runs; guarded by this object's monitor.
   */
  private Process process;

  public TunnelDaemonManagerImpl(RemoteAccessConfigurationDAO dao, Function<String, String> settings) {
    this.dao = dao;
    this.settings = settings;
  }

  @Override
  public synchronized void startTunnel() throws RemoteAccessConfigurationException {
    stopTunnel();
    try {
      RemoteAccessConfiguration configuration = dao.getRemoteAccessConfiguration();
      // Arguments are evaluated before the process starts. No stored configuration, or any missing
      // setting, ends in a NullPointerException, which is reported as TUNNEL_ERROR just like an
      // executable that cannot be launched.
      process = new ProcessBuilder(settings.apply(PROP_PATH_TO_NGROK),
          "--config", settings.apply(PROP_PATH_TO_NGROK_CONF),
          "--authtoken", settings.apply(PROP_AUTHTOKEN),
          "--hostname", settings.apply(PROP_DOMAIN_NAME),
          "--auth", configuration.getLogin() + ":" + configuration.getPassword()).inheritIO().start();
    } catch (IOException | PersistenceException | NullPointerException e) {
      throw new RemoteAccessConfigurationException(e, RemoteAccessConfigurationExceptionCode.TUNNEL_ERROR);
    }
  }

  @Override
  public synchronized void stopTunnel() throws RemoteAccessConfigurationException {
    if (process == null) {
      return;
    }
    process.destroy();
    try {
      // The reference is cleared only after the process exits, so an interrupted wait leaves it
      // set for a later stop to retry.
      process.waitFor();
      process = null;
    } catch (InterruptedException e) {
      // Restores the interrupt flag before reporting.
      Thread.currentThread().interrupt();
      throw new RemoteAccessConfigurationException(e, RemoteAccessConfigurationExceptionCode.TUNNEL_ERROR);
    }
  }
}
