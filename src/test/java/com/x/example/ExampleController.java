/*
 * Endpoints that echo their input or throw one of several exception kinds, so the tests can see
 * the JSON answer produced for each case.
 */
package com.x.example;

import com.x.commons.exception.FieldValidException;
import com.x.commons.exception.SystemException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {
    /**
     * Jackson binds and writes these public fields directly, and the echo returns whatever was
     * read.
     */
    public static class Item {
        @NotNull(message = "name is required")
        @Size(min = 2, message = "name is too short")
        public String name;
        /**
         * A boxed Long, so an absent id stays null; the tests use it to see whether large values
         * are written as strings or numbers.
         */
        public Long id;
        public LocalDateTime at;
        public LocalDate day;
        public LocalTime time;
        public Date date;
    }

    @PostMapping("/items")
    public Item echo(@Valid @RequestBody Item item) {
        return item;
    }

    /**
     * Path text that is not a long fails conversion before this method runs.
     */
    @GetMapping("/items/{id}")
    public long item(@PathVariable("id") long id) {
        return id;
    }

    @GetMapping("/token")
    public String token(@RequestHeader("token") String token) {
        return token;
    }

    @GetMapping("/tenant")
    public String tenant(@RequestHeader("tenant") String tenant) {
        return tenant;
    }

    /**
     * "system", "field" and "argument" each throw one exception type; any other kind throws
     * IllegalStateException, the catch-all case.
     */
    @GetMapping("/errors/{kind}")
    public void fail(@PathVariable("kind") String kind) {
        switch (kind) {
            case "system":
                throw new SystemException(1001, "stock is empty");
            case "field":
                throw new FieldValidException(1002, "phone is invalid", "phone");
            case "argument":
                throw new IllegalArgumentException("amount must be positive");
            default:
                throw new IllegalStateException("unexpected " + kind);
        }
    }
}
