/*
 * Builds answer bodies as insertion-ordered maps, so "code" comes before "message", and both come
 * before any key added later.
 */
package com.x.commons.response;

import com.x.commons.code.IStatusCode;

import java.util.LinkedHashMap;

// Written as JSON {"code":…,"message":…}, with each key given to set() beside them.
public class Result extends LinkedHashMap<String, Object> {
    public static Result define(int code, String message) {
        Result result = new Result();
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    public static Result failed() {
        return define(IStatusCode.FAILED.getCode(), IStatusCode.FAILED.getMessage());
    }

    /**
     * Returns this so calls can chain; setting a key that already exists replaces its value but
     * keeps its first position.
     */
    public Result set(String key, Object value) {
        put(key, value);
        return this;
    }
}
