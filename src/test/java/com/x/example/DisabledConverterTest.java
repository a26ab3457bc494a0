/*
 * Boots the application with a marker carrying @DisableJacksonConverter and expects a long id back
 * as a bare JSON number, not the quoted form JsonConversionTest expects.
 */
package com.x.example;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertThat;

import com.x.configure.annotation.DisableJacksonConverter;

import org.junit.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = {ExampleApplication.class, DisabledConverterTest.Disabled.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class DisabledConverterTest extends ExampleTest {
    // Only its annotation matters; it is listed in the @SpringBootTest classes so the context sees
    // it.
    @DisableJacksonConverter
    public static class Disabled {
    }

    @Test
    public void springBootsConverterWritesLongsAsNumbers() {
        assertThat(post("{\"name\":\"pen\",\"id\":12345678901234567}"), containsString("\"id\":12345678901234567,"));
    }
}
