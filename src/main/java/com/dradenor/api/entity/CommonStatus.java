package com.dradenor.api.entity;

/**
 * The reply of the passport calls that only succeed or fail; a login also carries the session
 * in result.
 */
public class CommonStatus {
    public Result result = new Result();

    public static class Result {
        /** The session token of the logged-in user. */
        public String zybuss = "";
    }
}
