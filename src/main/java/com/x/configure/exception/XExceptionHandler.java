/*
 * Turns exceptions thrown by web controllers into Result bodies: each handler logs the request URI
 * with the error text, then returns a code and a message. SystemException and FieldValidException
 * carry their own code. Binding, validation and unreadable-input errors map to IStatusCode
 * parameter codes, routing failures get 404, and anything else gets a generic failure. Spring
 * picks the handler whose declared exception type most closely matches, so the Exception handler
 * only receives what none of the others match.
 */
package com.x.configure.exception;

import com.x.commons.code.IStatusCode;
import com.x.commons.exception.FieldValidException;
import com.x.commons.exception.SystemException;
import com.x.commons.response.Result;

import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindingResult;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

@RestControllerAdvice
public class XExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(XExceptionHandler.class);
    /**
     * Log template taking the URI and the message; callers fill it with String.format.
     */
    protected String message = "url: %s, message: %s";
    /**
     * Same template with a third placeholder for the error code, used by the handlers whose
     * exceptions carry a code.
     */
    protected String x_message = message + ", code: %s";
    private final static String REQUEST_BODY_NULL = "Required request body is missing";
    private final static String REQUEST_HEADER_NULL = "Missing request header";

    @ExceptionHandler(SystemException.class)
    public Result handleXException(HttpServletRequest request, SystemException e) {
        log.error(String.format(x_message, request.getRequestURI(), e.getMessage(), e.getCode()), e);
        return Result.define(e.getCode(), e.getMessage());
    }

    @ExceptionHandler(FieldValidException.class)
    public Result handleFieldValidException(HttpServletRequest request, FieldValidException e) {
        log.error(String.format(x_message, request.getRequestURI(), e.getMessage(), e.getCode()), e);
        // Adds the offending field's name to the body so the client can tell which input failed.
        return Result.define(e.getCode(), e.getMessage()).set("fieldName", e.getFieldName());
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result validException(HttpServletRequest request, MethodArgumentNotValidException e) {
        BindingResult bindingResult = e.getBindingResult();
        // Joins only field-level default messages with commas, so errors "name required" and "age
        // invalid" become "name required,age invalid". Object-level errors are dropped, and with
        // no field errors the message is empty.
        String message = bindingResult.getFieldErrors().stream().map(i -> i.getDefaultMessage()).collect(Collectors.joining(","));
        // this.message is needed because the local variable above shadows the field.
        log.error(String.format(this.message, request.getRequestURI(), message));
        return Result.define(IStatusCode.PARAMETER_ERROR.getCode(), message);
    }

    @ExceptionHandler(ServletRequestBindingException.class)
    public Result bindException(HttpServletRequest request, HttpServletResponse response, ServletRequestBindingException e) {
        String message = e.getLocalizedMessage();
        int code = IStatusCode.PARAMETER_ERROR.getCode();
        // Default outcome is a parameter error built from the PARAMETER_ERROR template and the
        // exception text. The checks below may replace it.
        String msg = String.format(IStatusCode.PARAMETER_ERROR.getMessage(), message);
        // Forces HTTP 200, so the failure is reported only through the Result code.
        response.setStatus(HttpStatus.OK.value());
        if (message.contains(REQUEST_BODY_NULL)) {
            code = IStatusCode.PARAMETER_NULL.getCode();
            msg = IStatusCode.PARAMETER_NULL.getMessage();
        }
        // Runs after the body check, so a message containing both phrases ends up with a header
        // code.
        if (message.contains(REQUEST_HEADER_NULL)) {
            code = IStatusCode.HEADER_NULL.getCode();
            msg = IStatusCode.HEADER_NULL.getMessage();
            // A missing header whose text mentions "token" gets the more specific TOKEN_NULL code.
            // For example, "Missing request header 'token'" yields TOKEN_NULL.
            if (message.contains("token")) {
                code = IStatusCode.TOKEN_NULL.getCode();
                msg = IStatusCode.TOKEN_NULL.getMessage();
            }
        }

        log.error(String.format(this.message, request.getRequestURI(), msg));
        return Result.define(code, msg);
    }

    @ExceptionHandler({HttpMessageNotReadableException.class, IllegalArgumentException.class})
    public Result notReadableException(HttpServletRequest request, Exception e) {
        // The raw exception text goes back to the client as the message, under the PARAMETER_ERROR
        // code.
        String message = e.getLocalizedMessage();
        log.error(String.format(this.message, request.getRequestURI(), message));
        return Result.define(IStatusCode.PARAMETER_ERROR.getCode(), message);
    }

    @ExceptionHandler({MethodArgumentTypeMismatchException.class, NoHandlerFoundException.class, HttpRequestMethodNotSupportedException.class})
    public Result mismatchException(HttpServletRequest request, HttpServletResponse response) {
        // Type mismatches, unmapped paths and unsupported methods all answer 404. The body code
        // equals the HTTP status, and the message is, for example, "/api/foo Not Found".
        int status = HttpStatus.NOT_FOUND.value();
        response.setStatus(status);
        return Result.define(status, request.getRequestURI() + " Not Found");
    }

    @ExceptionHandler(value = Exception.class)
    public Result handleException(HttpServletRequest request, Exception e) {
        // Logs with the stack trace, but the client gets only the generic failed result and no
        // detail.
        log.error(String.format(message, request.getRequestURI(), e.getMessage()), e);
        return Result.failed();
    }
}
