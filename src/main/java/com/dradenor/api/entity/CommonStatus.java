package com.dradenor.api.entity;

/**
 * The reply of the passport calls that only succeed or fail; after a login, result holds the
 * session token of the user.
 */
public class CommonStatus {
    public String result = "";
}
