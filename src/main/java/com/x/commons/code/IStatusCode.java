/*
 * Error codes paired with default message texts. The tests read these codes as the "code" field of
 * JSON answers, and they expect PARAMETER_ERROR answers to carry the specific message rather than
 * this template.
 */
package com.x.commons.code;

public enum IStatusCode {
    FAILED(500, "System error"),
    PARAMETER_ERROR(400, "Parameter error: %s"),
    PARAMETER_NULL(410, "Request body is missing"),
    HEADER_NULL(411, "Request header is missing"),
    TOKEN_NULL(401, "Token is missing");

    private final int code;
    private final String message;

    IStatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
