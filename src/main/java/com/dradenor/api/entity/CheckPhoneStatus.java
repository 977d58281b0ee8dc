package com.dradenor.api.entity;

/**
 * Whether a phone number is registered: loginType 1 means it is not, so only a code login works.
 */
public class CheckPhoneStatus {
    public int loginType = 0;
}
