/*
 * Checks a configuration through the shared Preconditions instance. The object itself must not be
 * null. An active configuration also needs a non-null login and a non-null password of at least
 * PASSWORD_MIN_LENGTH characters, while an inactive one passes with null credentials.
 */
package com.welvera.osgi.fw.services.remoteaccess.validation.impl;

import com.welvera.osgi.fw.services.remoteaccess.RemoteAccessConfiguration;
import com.welvera.osgi.fw.utils.validation.Preconditions;
import com.welvera.osgi.fw.utils.validation.Validator;

/**
 * A Remote access configuration validator
 */
public class RemoteAccessConfigurationValidator implements Validator<RemoteAccessConfiguration> {

  private static final int PASSWORD_MIN_LENGTH = 6;

  private final Preconditions preconditions = Preconditions.getInstance();

  /**
   * {@inheritDoc}
   */
  @Override
  public void validate(RemoteAccessConfiguration obj) {
    preconditions.checkNotNull("Configuration", obj);
    // Specific validation rules for an active configuration only
    if (obj.isActive()) {
      preconditions.checkNotNull("Login", obj.getLogin());
      // The null check runs before the length check, so checkPasswordLength is never handed a null
      // password.
      preconditions.checkNotNull("Password", obj.getPassword());
      checkPasswordLength(obj.getPassword());
    }

  }

  /**
   * Validates password length
   * 
   * @param password the password to check
   */
  private void checkPasswordLength(String password) {
    preconditions.checkMinLength("Password", password, PASSWORD_MIN_LENGTH);
  }
}
