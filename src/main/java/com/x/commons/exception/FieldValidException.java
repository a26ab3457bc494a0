/*
 * A SystemException that also names the request field that failed; ErrorAnswerTest expects that
 * name returned under a fieldName key.
 */
package com.x.commons.exception;

public class FieldValidException extends SystemException {
    private final String fieldName;

    public FieldValidException(int code, String message, String fieldName) {
        super(code, message);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
