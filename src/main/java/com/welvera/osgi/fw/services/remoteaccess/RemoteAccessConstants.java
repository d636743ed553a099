/*
 * Shared string and numeric constants for remote access: service identifiers, the configurable and
 * node names used for persistence, property keys for default credentials and tunnel settings, and
 * an event topic. The class cannot be instantiated.
 */
package com.welvera.osgi.fw.services.remoteaccess;

/**
 * Class of constants
 * 
 */
public class RemoteAccessConstants {

  public static final String LABEL_SERVICE = "RemoteAccess";
  public static final String SERVICE_NAME = "com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfigurationService.pid";
  /**
   * Returned by RemoteAccessConfiguration.getConfigurable.
   */
  public static final String PLATFORM_CONFIGURABLE = "PlatformConfiguration";
  /**
   * Returned by RemoteAccessConfiguration.getNodeName, and equal in value to LABEL_SERVICE.
   */
  public static final String REMOTEACCESS_NODE = "RemoteAccess";

  public static final String PROP_DEFAULT_LOGIN = "DefaultLogin";
  public static final String PROP_DEFAULT_LOGIN_DESC = "Default Login for remote access";
  public static final String PROP_DEFAULT_LOGIN_DEFAULT_VALUE = "";
  public static final String PROP_DEFAULT_PASSWORD = "DefaultPassword";
  public static final String PROP_DEFAULT_PASSWORD_DESC = "Default Password for remote access";
  public static final String PROP_DEFAULT_PASSWORD_DEFAULT_VALUE = "";
  public static final String PROP_PATH_TO_NGROK = "remoteaccess.tunnel.exec";
  public static final String PROP_PATH_TO_NGROK_CONF = "remoteaccess.tunnel.config";
  public static final String PROP_AUTHTOKEN = "remoteaccess.tunnel.authtoken";
  public static final String PROP_DOMAIN_NAME = "remoteaccess.tunnel.domainname";
  public static final String PROP_PUBLIC_DOMAIN_NAME = "remoteaccess.tunnel.publicdomainname";
  public static final String PROP_EXPIRATIONDAYS = "remoteaccess.tunnel.expirationdelay.days";
  /**
   * A day count declared next to the PROP_EXPIRATIONDAYS key.
   */
  public static final int DEFAULT_EXPIRATION_DELAY_IN_DAYS = 30;
  /**
   * Despite the PROP_ prefix, this holds a URL scheme prefix that already includes "://", not a
   * property key.
   */
  public static final String PROP_PROTOCOL = "https://";
  public static final String PROP_PATH_TO_WAN_STATUS = "remoteaccess.wanstatus.file";

  /**
   * Written in the slash-separated topic form that OSGi event topics use.
   */
  public static final String EVENT_TOPIC_REMOTE_ACCESS_UPDATED = "com/welvera/osgi/fw/system/remoteAccessEvent/UPDATED";

  /**
   * Private constructor
   */
  private RemoteAccessConstants() {
  }
}
