/*
 * Exercises the service against the real DAO in a temporary folder, the real tunnel manager
 * running a small shell script, settings held in Properties and an EventAdmin that records posted
 * events. The tests cover defaults, an active update that stores, launches the script and posts,
 * validation refusal, expiry shutdown, the heartbeat text and a failed tunnel start.
 */
package com.welvera.osgi.fw.services.remoteaccess.impl;

import static com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConstants.*;
import static com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationExceptionCode.*;
import static org.junit.Assert.*;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationException;
import com.welvera.osgi.fw.services.remoteaccess.exception.RemoteAccessConfigurationExceptionCode;
import com.welvera.osgi.fw.services.remoteaccess.validation.impl.RemoteAccessConfigurationValidator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class RemoteAccessConfigurationServiceImplTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Properties settings = new Properties();
  private final List<Event> events = new ArrayList<>();
  private RemoteAccessConfigurationDAOImpl dao;
  private TunnelDaemonManagerImpl tunnel;
  private RemoteAccessConfigurationServiceImpl service;

  @Before
  public void setUp() throws Exception {
    File args = folder.newFile("args");
    File exec = folder.newFile("ngrok");
    // The script writes its arguments into the args file and then sleeps forever, so the process
    // lives until stopTunnel destroys it; it needs a POSIX shell.
    Files.writeString(exec.toPath(), "#!/bin/sh\necho \"$@\" > " + args + "\nexec sleep infinity\n");
    exec.setExecutable(true);
    settings.setProperty(PROP_PATH_TO_NGROK, exec.getPath());
    // Every setting used as a process argument gets a value, since a null argument would make the
    // launch fail.
    for (String name : new String[] {PROP_PATH_TO_NGROK_CONF, PROP_AUTHTOKEN,
        PROP_DOMAIN_NAME}) {
      settings.setProperty(name, "x");
    }
    settings.setProperty(PROP_DEFAULT_LOGIN, "admin");
    settings.setProperty(PROP_PUBLIC_DOMAIN_NAME, "remote.example.com");
    dao = new RemoteAccessConfigurationDAOImpl(folder.newFolder("data"));
    tunnel = new TunnelDaemonManagerImpl(dao, settings::getProperty);
    // Collects posted events in order; sendEvent does nothing because the service only posts.
    EventAdmin recorder = new EventAdmin() {
      public void postEvent(Event event) {
        events.add(event);
      }
      public void sendEvent(Event event) {
      }
    };
    service = new RemoteAccessConfigurationServiceImpl(dao, tunnel, new RemoteAccessConfigurationValidator(),
        settings::getProperty, () -> recorder);
  }

  @After
  public void tearDown() throws Exception {
    // Kills any script still running so no child process outlives a test.
    tunnel.stopTunnel();
  }

  @Test
  public void nothingStoredGivesDefaults() {
    RemoteAccessConfiguration config = service.readRemoteAccessConfiguration();
    assertEquals("admin", config.getLogin());
    // No default password setting exists, so the expected value is the constant fallback.
    assertEquals("", config.getPassword());
    assertFalse(config.isActive());
    assertEquals("remote.example.com", config.getPublicRemoteHostname());
  }

  @Test
  public void activeUpdateStoresStartsTunnelAndPostsEvent() throws Exception {
    RemoteAccessConfiguration config = service.readRemoteAccessConfiguration();
    config.setPassword("secret");
    config.setActive(true);
    settings.setProperty(PROP_EXPIRATIONDAYS, "2");
    service.updateRemoteAccessConfiguration(config);
    DateTime expiration = dao.getRemoteAccessConfiguration().getExpirationDate();
    // The stored expiry must fall within a minute of now plus the two configured days.
    assertTrue(Math.abs(expiration.getMillis() - DateTime.now().plusDays(2).getMillis()) < 60000);
    File args = new File(folder.getRoot(), "args");
    // The script starts asynchronously, so this polls up to 100 times at 50 ms, five seconds in
    // all, for the args file to fill.
    for (int i = 0; i < 100 && args.length() == 0; i++) {
      Thread.sleep(50);
    }
    // The login from the default setting and the new password reach the auth argument as
    // login:password.
    assertTrue(Files.readString(args.toPath()).contains("admin:secret"));
    assertEquals(EVENT_TOPIC_REMOTE_ACCESS_UPDATED, events.get(0).getTopic());
    tunnel.stopTunnel();
    // stopTunnel waits for the process to exit, so no live child process may remain.
    assertEquals(0, ProcessHandle.current().children().filter(ProcessHandle::isAlive).count());
  }

  @Test
  public void shortPasswordIsRefusedAndNothingStored() throws Exception {
    RemoteAccessConfiguration config = service.readRemoteAccessConfiguration();
    config.setPassword("secre");
    config.setActive(true);
    assertCode(VALIDATION_ERROR, () -> service.updateRemoteAccessConfiguration(config));
    // A refused update leaves the store empty, so the DAO returns null.
    assertNull(dao.getRemoteAccessConfiguration());
    // Bytes that are not a serialized stream, written at the DAO's derived file name, make reading
    // fail rather than return null.
    Files.writeString(new File(folder.getRoot(), "data/PlatformConfiguration.RemoteAccess").toPath(), "garbage");
    assertThrows(PersistenceException.class, dao::getRemoteAccessConfiguration);
  }

  @Test
  public void expiredConfigurationIsTurnedOff() throws Exception {
    RemoteAccessConfiguration config = new RemoteAccessConfiguration();
    config.setActive(true);
    // A minute in the past counts as expired, so one read turns it off, stores that and posts
    // exactly one event.
    config.setExpirationDate(DateTime.now().minusMinutes(1));
    dao.storeRemoteAccessConfiguration(config);
    assertFalse(service.readRemoteAccessConfiguration().isActive());
    assertFalse(dao.getRemoteAccessConfiguration().isActive());
    assertEquals(1, events.size());
  }

  @Test
  public void heartbeatCarriesPublicUrlAndWanStatus() throws Exception {
    File wan = folder.newFile("wan");
    Files.writeString(wan.toPath(), " up\n");
    settings.setProperty(PROP_PATH_TO_WAN_STATUS, wan.getPath());
    // The text reads off because the configuration is inactive, null because there is no expiry,
    // and ends with the WAN file's content with surrounding whitespace trimmed.
    assertEquals("RemoteAccess off https://remote.example.com null up", service.getHeartbeatMessage());
  }

  @Test
  public void missingExecutableGivesTunnelError() throws Exception {
    settings.setProperty(PROP_PATH_TO_NGROK, "/nonexistent/ngrok");
    // Nothing is stored and the path is invalid, so the start fails before any process runs.
    assertCode(TUNNEL_ERROR, tunnel::startTunnel);
  }

  private void assertCode(RemoteAccessConfigurationExceptionCode code, ThrowingRunnable call) {
    assertEquals(code, assertThrows(RemoteAccessConfigurationException.class, call).getExceptionCode());
  }
}
