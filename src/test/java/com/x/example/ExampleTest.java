/*
 * Base for the web tests: subclasses get a client for the running server and a helper that posts
 * raw JSON to /items.
 */
package com.x.example;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;

// The example application on a real embedded server; a subclass may give it other beans.
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ExampleTest {
    /**
     * Resolves relative paths such as "/items" against the random port, and returns error bodies
     * instead of throwing on 4xx or 5xx.
     */
    @Autowired
    protected TestRestTemplate rest;

    /**
     * Sends the text unchanged with a JSON content type, so malformed or empty bodies reach the
     * server as written; the answer body comes back as a string.
     */
    protected String post(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/items", new HttpEntity<>(json, headers), String.class);
    }
}
