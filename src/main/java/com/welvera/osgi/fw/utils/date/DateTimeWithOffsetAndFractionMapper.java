/*
 * Converts Joda DateTime values to and from ISO-8601 text with milliseconds and offset, passing
 * null through both ways.
 */
package com.welvera.osgi.fw.utils.date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class DateTimeWithOffsetAndFractionMapper {

  /**
   * Parsed values keep the text's offset instead of the default zone.
   */
  private static final DateTimeFormatter FORMAT = ISODateTimeFormat.dateTime().withOffsetParsed();

  public static String asString(DateTime dateTime) {
    return dateTime == null ? null : FORMAT.print(dateTime);
  }

  public static DateTime asDateTime(String text) {
    return text == null ? null : FORMAT.parseDateTime(text);
  }
}
