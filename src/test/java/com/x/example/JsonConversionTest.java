/*
 * Checks the JSON reading and writing of Item, round trips through the shared date format on
 * several threads, and the serving of static and Swagger UI resources.
 */
package com.x.example;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.x.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class JsonConversionTest extends ExampleTest {
    @Test
    public void datesAreWrittenAsTextAndLongsAsStrings() {
        // The unknown "extra" key must not fail the request, and it is absent from the echo
        // because Item has no such field.
        String body = post("{\"name\":\"pen\",\"id\":12345678901234567,\"at\":\"2026-12-10 08:30:00\",\"day\":\"2026-12-10\","
                + "\"time\":\"08:30:00\",\"date\":\"2026-12-10 08:30:00\",\"extra\":1}");
        // The id comes back quoted, while the at, day, time and date fields keep the text patterns
        // they were sent in.
        assertEquals("{\"name\":\"pen\",\"id\":\"12345678901234567\",\"at\":\"2026-12-10 08:30:00\",\"day\":\"2026-12-10\","
                + "\"time\":\"08:30:00\",\"date\":\"2026-12-10 08:30:00\"}", body);
    }

    @Test
    public void sharedDateFormatKeepsDatesAcrossThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            // i % 28 + 1 cycles through days 1 to 28, for example i = 30 gives "2026-12-03", so
            // each string is a valid date.
            String text = String.format("2026-12-%02d 08:30:00", i % 28 + 1);
            // Each task returns "formatted|original", so the check needs no shared state between
            // threads.
            results.add(pool.submit(() -> DateUtils.SIMPLE_DATE_FORMAT.format(DateUtils.SIMPLE_DATE_FORMAT.parse(text)) + "|" + text));
        }
        for (Future<String> result : results) {
            // A corrupted round trip shows as a mismatch, and a parse failure surfaces from get()
            // as an ExecutionException.
            String[] pair = result.get().split("\\|");
            assertEquals(pair[1], pair[0]);
        }
        pool.shutdown();
    }

    @Test
    public void staticResourcesAreServed() {
        assertEquals("hello from static\n", rest.getForObject("/hello.txt", String.class));
        // Expects the Swagger UI page and its webjar script to be reachable alongside the
        // application's own static file.
        assertThat(rest.getForObject("/swagger-ui.html", String.class), containsString("swagger-ui"));
        assertEquals(HttpStatus.OK, rest.getForEntity("/webjars/springfox-swagger-ui/springfox.js", String.class).getStatusCode());
    }
}
