package com.welvera.osgi.fw.persistence.entity;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;

import java.io.Serializable;
import java.util.Map;

/**
 * An entity that is persisted as a property map under a configurable and a node name
 */
public interface MappableEntity extends Serializable {

  /**
   * @return the entity's state as a property map
   */
  Map<String, Object> toMap();

  /**
   * Merges a property map into the entity
   * @param properties the map to read
   * @throws PersistenceException if the map cannot be read
   */
  void fromMap(Map<String, Object> properties) throws PersistenceException;

  String getConfigurable();

  String getNodeName();
}
