package com.x.example;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class JsonConversionTest extends ExampleTest {
    @Test
    public void datesAreWrittenAsTextAndLongsAsStrings() {
        String body = post("{\"name\":\"pen\",\"id\":12345678901234567,\"at\":\"2026-12-10 08:30:00\",\"day\":\"2026-12-10\","
                + "\"time\":\"08:30:00\",\"date\":\"2026-12-10 08:30:00\",\"extra\":1}");
        assertEquals("{\"name\":\"pen\",\"id\":\"12345678901234567\",\"at\":\"2026-12-10 08:30:00\",\"day\":\"2026-12-10\","
                + "\"time\":\"08:30:00\",\"date\":\"2026-12-10 08:30:00\"}", body);
    }

    @Test
    public void staticResourcesAreServed() {
        assertEquals("hello from static\n", rest.getForObject("/hello.txt", String.class));
        assertThat(rest.getForObject("/swagger-ui.html", String.class), containsString("swagger-ui"));
        assertEquals(HttpStatus.OK, rest.getForEntity("/webjars/springfox-swagger-ui/springfox.js", String.class).getStatusCode());
    }
}
