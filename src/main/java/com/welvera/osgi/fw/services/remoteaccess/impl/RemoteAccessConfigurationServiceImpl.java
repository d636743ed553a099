/*
 * Serves the remote-access configuration. It reads the configuration from the DAO or builds
 * defaults from settings, and turns off an active configuration whose expiry is missing or past.
 * On update it validates, stamps a new expiry, stores, then starts or stops the tunnel to match. A
 * successful update and an expiry shutdown each post an event carrying the configuration's map.
 * Reads and updates are synchronized on the service, so an expiry shutdown and an update never
 * interleave.
 */
package com.welvera.osgi.fw.services.remoteaccess.impl;

import static com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConstants.*;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationDAO;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationService;
import com.welvera.osgi.fw.services.remoteaccess.TunnelDaemonManager;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationException;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationExceptionCode;
import com.welvera.osgi.fw.utils.date.DateTimeWithOffsetAndFractionMapper;
import com.welvera.osgi.fw.utils.validation.Validator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.function.Supplier;

import org.joda.time.DateTime;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class RemoteAccessConfigurationServiceImpl implements RemoteAccessConfigurationService {

  private final RemoteAccessConfigurationDAO dao;
  private final TunnelDaemonManager tunnel;
  private final Validator<RemoteAccessConfiguration> validator;
  private final Function<String, String> settings;
  private final Supplier<EventAdmin> eventAdmin;

  public RemoteAccessConfigurationServiceImpl(RemoteAccessConfigurationDAO dao, TunnelDaemonManager tunnel,
      Validator<RemoteAccessConfiguration> validator, Function<String, String> settings, Supplier<EventAdmin> eventAdmin) {
    this.dao = dao;
    this.tunnel = tunnel;
    this.validator = validator;
    this.settings = settings;
    this.eventAdmin = eventAdmin;
  }

  @Override
  public synchronized RemoteAccessConfiguration readRemoteAccessConfiguration() {
    RemoteAccessConfiguration config = null;
    try {
      config = dao.getRemoteAccessConfiguration();
    } catch (PersistenceException e) {
      // an unreadable store gives the defaults
    }
    // Nothing stored, or an unreadable store, gives a configuration whose login and password come
    // from settings with constant fallbacks; it is not stored here.
    if (config == null) {
      config = new RemoteAccessConfiguration();
      config.setLogin(setting(PROP_DEFAULT_LOGIN, PROP_DEFAULT_LOGIN_DEFAULT_VALUE));
      config.setPassword(setting(PROP_DEFAULT_PASSWORD, PROP_DEFAULT_PASSWORD_DEFAULT_VALUE));
    } else if (config.isActive() && (config.getExpirationDate() == null || config.getExpirationDate().isBeforeNow())) {
      // An active configuration with no expiry date, or one already past, is switched off, the
      // tunnel is stopped and the change is stored; failures there are ignored and the event is
      // still posted.
      config.setActive(false);
      try {
        tunnel.stopTunnel();
        dao.storeRemoteAccessConfiguration(config);
      } catch (PersistenceException | RemoteAccessConfigurationException e) {
        // access is off all the same
      }
      postEvent(config);
    }
    // Hostnames are filled from current settings on every read, after any store above, so a stored
    // copy does not decide them.
    config.setRemoteHostname(settings.apply(PROP_DOMAIN_NAME));
    config.setPublicRemoteHostname(settings.apply(PROP_PUBLIC_DOMAIN_NAME));
    config.setPublicProtocol(PROP_PROTOCOL);
    return config;
  }

  @Override
  public synchronized void updateRemoteAccessConfiguration(RemoteAccessConfiguration config)
      throws RemoteAccessConfigurationException {
    try {
      validator.validate(config);
    } catch (IllegalArgumentException e) {
      throw new RemoteAccessConfigurationException(e.getMessage(), e, RemoteAccessConfigurationExceptionCode.VALIDATION_ERROR);
    }
    if (config.isActive()) {
      String days = settings.apply(PROP_EXPIRATIONDAYS);
      // Expiry is recomputed from now on every active update: a setting of " 2 " trims to 2 and
      // gives now plus two days; with no setting, the default delay is used.
      config.setExpirationDate(DateTime.now().plusDays(days == null ? DEFAULT_EXPIRATION_DELAY_IN_DAYS : Integer.parseInt(days.trim())));
    }
    // Storing must come before startTunnel, which reads the login and password back from the DAO
    // rather than from this argument.
    try {
      dao.storeRemoteAccessConfiguration(config);
    } catch (PersistenceException e) {
      throw new RemoteAccessConfigurationException(e, RemoteAccessConfigurationExceptionCode.UPDATE_ERROR);
    }
    // Reached only after a successful store; a tunnel failure propagates and skips the event.
    if (config.isActive()) {
      tunnel.startTunnel();
    } else {
      tunnel.stopTunnel();
    }
    postEvent(config);
  }

  @Override
  public String getHeartbeatMessage() {
    RemoteAccessConfiguration config = readRemoteAccessConfiguration();
    // The protocol is joined directly to the hostname, and a missing expiry prints as the word
    // null.
    String message = LABEL_SERVICE + " " + (config.isActive() ? "on" : "off") + " " + config.getPublicProtocol()
        + config.getPublicRemoteHostname() + " " + DateTimeWithOffsetAndFractionMapper.asString(config.getExpirationDate());
    String wanStatus = settings.apply(PROP_PATH_TO_WAN_STATUS);
    // The optional WAN status file's trimmed content is appended; a read failure leaves the
    // message without it.
    if (wanStatus != null) {
      try {
        message += " " + Files.readString(Path.of(wanStatus)).trim();
      } catch (IOException e) {
        // no WAN status
      }
    }
    return message;
  }

  private String setting(String name, String defaultValue) {
    String value = settings.apply(name);
    return value == null ? defaultValue : value;
  }

  private void postEvent(RemoteAccessConfiguration config) {
    // The supplier may return null when no EventAdmin is available, and the event is then dropped.
    EventAdmin admin = eventAdmin.get();
    if (admin != null) {
      admin.postEvent(new Event(EVENT_TOPIC_REMOTE_ACCESS_UPDATED, config.toMap()));
    }
  }
}
