/*
 * Unchecked exception that carries an application code beside its message; the tests expect both
 * returned unchanged.
 */
package com.x.commons.exception;

public class SystemException extends RuntimeException {
    private final int code;

    public SystemException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
