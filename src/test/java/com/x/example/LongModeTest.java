/*
 * Boots the application with @SerializerLocalDateTimeToLong on a marker class and expects
 * LocalDateTime written as epoch milliseconds, while LocalDate keeps its text form.
 */
package com.x.example;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertThat;

import com.x.configure.annotation.SerializerLocalDateTimeToLong;

import org.junit.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = {ExampleApplication.class, LongModeTest.LongMode.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class LongModeTest extends ExampleTest {
    // Only its annotation matters; the class is listed in the @SpringBootTest classes so the
    // context picks it up.
    @SerializerLocalDateTimeToLong
    public static class LongMode {
    }

    @Test
    public void localDateTimeIsWrittenAsEpochMilliseconds() {
        String body = post("{\"name\":\"pen\",\"at\":\"2026-12-10 08:30:00\",\"day\":\"2026-12-10\"}");
        assertThat(body, containsString("\"at\":1796891400000,\"day\":\"2026-12-10\""));
    }
}
