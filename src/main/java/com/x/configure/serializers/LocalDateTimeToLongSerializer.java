/*
 * Jackson serializer that writes a LocalDateTime as a JSON number of milliseconds computed by
 * DateUtils, not as formatted text.
 */
package com.x.configure.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.x.utils.DateUtils;

import java.io.IOException;
import java.time.LocalDateTime;

public class LocalDateTimeToLongSerializer extends JsonSerializer<LocalDateTime> {
    /**
     * Shared instance holding no state, registered by WebConfig's long-format time module.
     */
    public static final LocalDateTimeToLongSerializer instance = new LocalDateTimeToLongSerializer();

    @Override
    public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeNumber(DateUtils.toMilliSecond(value));
    }
}
