package com.dradenor.api.entity;

/**
 * The reply to a login with an SMS code: the session token, and isNewUser 1 for an account that
 * the login just created.
 */
public class TokenLoginStatus {
    public String zybuss = "";
    public int isNewUser = 0;
}
