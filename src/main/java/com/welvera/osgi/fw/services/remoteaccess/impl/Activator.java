/*
 * Wires the remote-access bundle at start: a file-backed DAO in the bundle's data area, a tunnel
 * manager and the configuration service, which share one DAO and read settings through the bundle
 * context's properties. The service is registered under a fixed PID. The tunnel is started only
 * when the configuration read at start is active, after the service's expiry check has already
 * turned off a lapsed one. Stop undoes this in reverse: unregister, stop the tunnel, close the
 * EventAdmin tracker.
 */
package com.welvera.osgi.fw.services.remoteaccess.impl;

import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationDAO;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationService;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConstants;
import com.welvera.osgi.fw.services.remoteaccess.validation.impl.RemoteAccessConfigurationValidator;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

public class Activator implements BundleActivator {

  private ServiceTracker<EventAdmin, EventAdmin> eventAdminTracker;
  private TunnelDaemonManagerImpl tunnel;
  private ServiceRegistration<RemoteAccessConfigurationService> registration;

  @Override
  public void start(BundleContext context) throws Exception {
    eventAdminTracker = new ServiceTracker<>(context, EventAdmin.class, null);
    eventAdminTracker.open();
    RemoteAccessConfigurationDAO dao = new RemoteAccessConfigurationDAOImpl(context.getDataFile(""));
    tunnel = new TunnelDaemonManagerImpl(dao, context::getProperty);
    // The EventAdmin is looked up through the tracker at each post, so it may be absent, and the
    // post is then skipped.
    RemoteAccessConfigurationService service = new RemoteAccessConfigurationServiceImpl(dao, tunnel,
        new RemoteAccessConfigurationValidator(), context::getProperty, eventAdminTracker::getService);
    Hashtable<String, Object> properties = new Hashtable<>();
    properties.put(Constants.SERVICE_PID, RemoteAccessConstants.SERVICE_NAME);
    registration = context.registerService(RemoteAccessConfigurationService.class, service, properties);
    if (service.readRemoteAccessConfiguration().isActive()) {
      tunnel.startTunnel();
    }
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    registration.unregister();
    tunnel.stopTunnel();
    eventAdminTracker.close();
  }
}
