package com.dradenor.api.entity;

/**
 * The reply to asking for a login code by SMS; the code itself arrives by SMS.
 */
public class TokenLoginGetTokenStatus {
}
