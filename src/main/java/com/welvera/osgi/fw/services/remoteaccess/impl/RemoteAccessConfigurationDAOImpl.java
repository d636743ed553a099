/*
 * Persists one remote-access configuration as a Java-serialized property map in a single file
 * inside the given folder, named from the entity's configurable and node names. Reading yields
 * null when the file is absent and wraps any read, class or cast failure in PersistenceException;
 * storing rewrites the whole file.
 */
package com.welvera.osgi.fw.services.remoteaccess.impl;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;
import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class RemoteAccessConfigurationDAOImpl implements RemoteAccessConfigurationDAO {

  private final File folder;

  public RemoteAccessConfigurationDAOImpl(File folder) {
    this.folder = folder;
  }

  @Override
  @SuppressWarnings("unchecked")
  public RemoteAccessConfiguration getRemoteAccessConfiguration() throws PersistenceException {
    // A fresh instance supplies the file name and is then filled from the stored map.
    RemoteAccessConfiguration configuration = new RemoteAccessConfiguration();
    File file = fileOf(configuration);
    if (!file.exists()) {
      return null;
    }
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      // A stored object that is not a Map fails the cast and is reported like corrupt data.
      configuration.fromMap((Map<String, Object>) in.readObject());
      return configuration;
    } catch (IOException | ClassNotFoundException | ClassCastException e) {
      throw new PersistenceException(e);
    }
  }

  @Override
  public void storeRemoteAccessConfiguration(RemoteAccessConfiguration configuration) throws PersistenceException {
    // Creates the folder on first store; if that fails, opening the stream throws and surfaces as
    // PersistenceException.
    folder.mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(configuration)))) {
      out.writeObject(configuration.toMap());
    } catch (IOException e) {
      throw new PersistenceException(e);
    }
  }

  private File fileOf(RemoteAccessConfiguration configuration) {
    return new File(folder, configuration.getConfigurable() + "." + configuration.getNodeName());
  }
}
