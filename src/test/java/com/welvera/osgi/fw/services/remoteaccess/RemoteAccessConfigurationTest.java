/*
 * Tests that a configuration survives a map round trip, and that the validator rejects an active
 * configuration with a missing login or a short password, naming the field in the message.
 */
package com.welvera.osgi.fw.services.remoteaccess;

import static org.junit.Assert.*;

import com.welvera.osgi.fw.services.remoteaccess.validation.impl.RemoteAccessConfigurationValidator;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

public class RemoteAccessConfigurationTest {

  private final RemoteAccessConfigurationValidator validator = new RemoteAccessConfigurationValidator();

  @Test
  public void roundTripKeepsValuesAndOffset() throws Exception {
    RemoteAccessConfiguration config = new RemoteAccessConfiguration();
    // fromMap reads the Login, Password and Active keys.
    config.fromMap(Map.of("Login", "admin", "Password", "secret", "Active", true));
    DateTime date = new DateTime(2027, 1, 2, 3, 4, 5, 678, DateTimeZone.forOffsetHours(2));
    config.setExpirationDate(date);
    RemoteAccessConfiguration copy = new RemoteAccessConfiguration();
    copy.fromMap(config.toMap());
    assertEquals("admin", copy.getLogin());
    assertEquals("secret", copy.getPassword());
    assertTrue(copy.isActive());
    // Joda equality compares the zone as well as the instant, so the fixed offset must survive the
    // round trip.
    assertEquals(date, copy.getExpirationDate());
  }

  @Test
  public void validatorRules() {
    RemoteAccessConfiguration config = new RemoteAccessConfiguration();
    // An inactive configuration with nothing set passes without throwing.
    validator.validate(config);
    config.setActive(true);
    config.setPassword("secret");
    assertFails(config, "Login");
    config.setLogin("admin");
    // Five characters are too few for an active password.
    config.setPassword("secre");
    assertFails(config, "Password");
  }

  private void assertFails(RemoteAccessConfiguration config, String field) {
    assertTrue(assertThrows(IllegalArgumentException.class, () -> validator.validate(config)).getMessage().contains(field));
  }
}
