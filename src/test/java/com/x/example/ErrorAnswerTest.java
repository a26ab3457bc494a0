/*
 * Checks the JSON error answers for each failure the example controller can produce, comparing
 * exact bodies and status codes.
 */
package com.x.example;

import static com.x.commons.code.IStatusCode.FAILED;
import static com.x.commons.code.IStatusCode.HEADER_NULL;
import static com.x.commons.code.IStatusCode.PARAMETER_ERROR;
import static com.x.commons.code.IStatusCode.TOKEN_NULL;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.x.commons.code.IStatusCode;

import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class ErrorAnswerTest extends ExampleTest {
    /**
     * Leaves the message string open, so a caller appends "\"}" for an exact match or uses
     * startsWith when the rest of the message comes from the framework.
     */
    private static String answer(IStatusCode code, String message) {
        return "{\"code\":" + code.getCode() + ",\"message\":\"" + message;
    }

    @Test
    public void applicationErrorsKeepTheirCodeAndMessage() {
        // Application exceptions keep their own codes rather than a shared one; a field exception
        // adds fieldName after message.
        assertEquals("{\"code\":1001,\"message\":\"stock is empty\"}", rest.getForObject("/errors/system", String.class));
        assertEquals("{\"code\":1002,\"message\":\"phone is invalid\",\"fieldName\":\"phone\"}",
                rest.getForObject("/errors/field", String.class));
    }

    @Test
    public void brokenRulesAnswerTheirMessages() {
        // A one-character name fails the @Size(min = 2) rule, and the expected answer has code 400
        // with the constraint's own message in place of the enum template.
        assertEquals(answer(PARAMETER_ERROR, "name is too short") + "\"}", post("{\"name\":\"p\"}"));
    }

    @Test
    public void missingHeadersAndUnreadableBodiesAnswerParameterCodes() {
        // No token header is sent, so a missing token gets TOKEN_NULL and a missing tenant gets
        // HEADER_NULL, even though both are header lookups.
        assertEquals(answer(TOKEN_NULL, TOKEN_NULL.getMessage()) + "\"}", rest.getForObject("/token", String.class));
        assertEquals(answer(HEADER_NULL, HEADER_NULL.getMessage()) + "\"}", rest.getForObject("/tenant", String.class));
        // "yesterday" cannot be read as a LocalDateTime; only the start is checked because the
        // parser writes the remaining text.
        assertThat(post("{\"name\":\"pen\",\"at\":\"yesterday\"}"), startsWith(answer(PARAMETER_ERROR, "JSON parse error")));
        assertThat(post(""), startsWith(answer(PARAMETER_ERROR, "Required request body is missing")));
        // An IllegalArgumentException is expected to map to code 400 with its own message.
        assertEquals(answer(PARAMETER_ERROR, "amount must be positive") + "\"}", rest.getForObject("/errors/argument", String.class));
    }

    @Test
    public void wrongPathTypeAndMethodAreNotFound() {
        // "abc" cannot convert to the long path variable, and the expected answer is 404, not 400.
        ResponseEntity<String> wrongType = rest.getForEntity("/items/abc", String.class);
        assertEquals(HttpStatus.NOT_FOUND, wrongType.getStatusCode());
        assertEquals("{\"code\":404,\"message\":\"/items/abc Not Found\"}", wrongType.getBody());
        // /token only maps GET, so a DELETE is expected as 404 rather than 405.
        ResponseEntity<String> wrongMethod = rest.exchange("/token", HttpMethod.DELETE, null, String.class);
        assertEquals(HttpStatus.NOT_FOUND, wrongMethod.getStatusCode());
        assertEquals("{\"code\":404,\"message\":\"/token Not Found\"}", wrongMethod.getBody());
    }

    @Test
    public void anythingElseAnswersFailed() {
        // The IllegalStateException from the default branch is expected to answer FAILED's generic
        // text, not "unexpected other".
        assertEquals(answer(FAILED, FAILED.getMessage()) + "\"}", rest.getForObject("/errors/other", String.class));
    }
}
