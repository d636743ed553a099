/*
 * Holds the remote access settings and converts some of them to and from a string-keyed property
 * map through toMap and fromMap, while getConfigurable and getNodeName return fixed constants from
 * RemoteAccessConstants. Only login, password, active and the expiration date go into the map. The
 * remote hostname, public hostname and public protocol are left out, so they are lost when an
 * object is rebuilt from its own map.
 */
package com.welvera.osgi.fw.services.remoteaccess;

import com.welvera.osgi.fw.persistence.entity.MappableEntity;
import com.welvera.osgi.fw.persistence.service.exception.PersistenceException;
import com.welvera.osgi.fw.utils.date.DateTimeWithOffsetAndFractionMapper;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * A bean to store the service configuration
 */
public class RemoteAccessConfiguration implements MappableEntity {

  private static final long serialVersionUID = -2620740474077488341L;

  /**
   * These map keys are case-sensitive and differ in style ("Login" vs "expirationDate"), so they
   * must match previously stored data exactly.
   */
  private static final String PROP_LOGIN = "Login";
  private static final String PROP_PASSWORD = "Password";
  private static final String PROP_ACTIVE = "Active";
  private static final String PROP_EXPIRATIONDATE = "expirationDate";

  private String login;
  private String password;
  private String remoteHostname;
  private String publicRemoteHostname;
  private String publicProtocol;
  private boolean active;
  private DateTime expirationDate;

  public String getLogin() {
    return login;
  }
  public void setLogin(String login) {
    this.login = login;
  }
  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
  }
  public String getRemoteHostname() {
    return remoteHostname;
  }
  public void setRemoteHostname(String remoteHostname) {
    this.remoteHostname = remoteHostname;
  }
  public boolean isActive() {
    return active;
  }
  public void setActive(boolean active) {
    this.active = active;
  }
  public DateTime getExpirationDate() {
    return expirationDate;
  }
  public void setExpirationDate(DateTime expirationDate) {
    this.expirationDate = expirationDate;
  }

  @Override
  public Map<String, Object> toMap() {
    // A new map is built on each call, so changing it does not alter this object.
    Map<String, Object> properties = new HashMap<>();
    properties.put(PROP_LOGIN, login);
    properties.put(PROP_PASSWORD, password);
    // The primitive is boxed to a Boolean, which is the type fromMap casts back to.
    properties.put(PROP_ACTIVE, active);
    // The date is stored as a string produced by the same mapper that fromMap uses to parse it
    // back.
    properties.put(PROP_EXPIRATIONDATE, DateTimeWithOffsetAndFractionMapper.asString(expirationDate));
    return properties;
  }

  @Override
  public void fromMap(Map<String, Object> properties) throws PersistenceException {
    // A null map leaves every field as it was.
    if (properties != null) {
      Object propValue = null;
      // A key that is missing or maps to null keeps the current value, so fromMap merges into the
      // existing state rather than resetting it.
      if ((propValue = properties.get(PROP_LOGIN)) != null) {
        setLogin((String) propValue);
      }
      if ((propValue = properties.get(PROP_PASSWORD)) != null) {
        setPassword((String) propValue);
      }
      if ((propValue = properties.get(PROP_ACTIVE)) != null) {
        // The stored value must be a Boolean, as toMap writes it; any other type makes this cast
        // throw ClassCastException.
        setActive((Boolean) propValue);
      }
      if ((propValue = properties.get(PROP_EXPIRATIONDATE)) != null) {
        setExpirationDate(DateTimeWithOffsetAndFractionMapper.asDateTime((String) propValue));
      }
    }
  }

  @Override
  public String getConfigurable() {
    return RemoteAccessConstants.PLATFORM_CONFIGURABLE;
  }

  @Override
  public String getNodeName() {
    return RemoteAccessConstants.REMOTEACCESS_NODE;
  }

  public String getPublicRemoteHostname() {
    return publicRemoteHostname;
  }

  public void setPublicRemoteHostname(String publicRemoteHostname) {
    this.publicRemoteHostname = publicRemoteHostname;
  }

  public String getPublicProtocol() {
    return publicProtocol;
  }
  public void setPublicProtocol(String publicProtocol) {
    this.publicProtocol = publicProtocol;
  }
}
