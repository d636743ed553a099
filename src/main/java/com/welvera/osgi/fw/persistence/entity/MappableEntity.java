/*
 * Contract for serializable entities that convert to and from a property map and supply two name
 * parts used as a storage key.
 */
package com.welvera.osgi.fw.persistence.entity;

import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;

import java.io.Serializable;
import java.util.Map;

public interface MappableEntity extends Serializable {

  Map<String, Object> toMap();

  void fromMap(Map<String, Object> properties) throws PersistenceException;

  String getConfigurable();

  String getNodeName();
}
