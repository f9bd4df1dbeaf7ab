/*
 * Jackson deserializer that reads a JSON string in the fixed pattern yyyy-MM-dd HH:mm:ss and
 * returns it as a java.util.Date.
 */
package com.garrevio.messenger.util.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JodaDateTimeDeserializer extends JsonDeserializer<Date> {

	public static final String TAG = JodaDateTimeDeserializer.class.getSimpleName();

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		String valueAsString = jp.getValueAsString();
		DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
		// The pattern has no zone, so the fields are read in the default time zone. Text of any
		// other shape makes Joda throw IllegalArgumentException.
		DateTime dateTime = format.parseDateTime(valueAsString);
		return dateTime.toDate();
	}
}
