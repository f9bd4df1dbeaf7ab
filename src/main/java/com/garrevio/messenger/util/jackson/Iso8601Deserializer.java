/*
 * Jackson deserializer that turns a JSON text value holding a date-time with no milliseconds and
 * no zone into a java.util.Date, reading it as UTC.
 */
package com.garrevio.messenger.util.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Iso8601Deserializer extends JsonDeserializer<Date> {

	public static final String TAG = Iso8601Deserializer.class.getSimpleName();

	@Override
	public Date deserialize(
			JsonParser jp,
			DeserializationContext ctxt) throws IOException, JsonProcessingException {
		String isoDate = jp.getText().trim();
		Date date = null;
		try {
			DateTimeFormatter parser = ISODateTimeFormat.dateTimeNoMillis();
			// Appending Z lets the no-millis ISO parser accept text shaped like
			// yyyy-MM-ddTHH:mm:ss. Only NumberFormatException is caught here, and it leaves the
			// result null; other parse exceptions pass to the caller.
			date = parser.parseDateTime(isoDate + "Z").toLocalDateTime().toDate();
		} catch (NumberFormatException e) {
			// Eat this.
		}
		return date;
	}
}
