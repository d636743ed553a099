package com.welvera.osgi.fw.services.remoteaccess.impl;

import static org.junit.Assert.*;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;

import java.io.File;
import java.nio.file.Files;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteAccessConfigurationDAOImplTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void storedConfigurationIsReadByAFreshDAO() throws Exception {
    assertNull(new RemoteAccessConfigurationDAOImpl(folder.getRoot()).getRemoteAccessConfiguration());
    RemoteAccessConfiguration config = new RemoteAccessConfiguration();
    config.setLogin("admin");
    config.setPassword("secret");
    config.setActive(true);
    config.setExpirationDate(DateTime.now());
    new RemoteAccessConfigurationDAOImpl(folder.getRoot()).storeRemoteAccessConfiguration(config);
    RemoteAccessConfiguration read = new RemoteAccessConfigurationDAOImpl(folder.getRoot()).getRemoteAccessConfiguration();
    assertEquals(config.toMap(), read.toMap());
  }

  @Test(expected = PersistenceException.class)
  public void unreadableFileFails() throws Exception {
    Files.writeString(new File(folder.getRoot(), "PlatformConfiguration.RemoteAccess").toPath(), "garbage");
    new RemoteAccessConfigurationDAOImpl(folder.getRoot()).getRemoteAccessConfiguration();
  }
}
