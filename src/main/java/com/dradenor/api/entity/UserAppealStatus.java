package com.dradenor.api.entity;

/**
 * The state of the user's appeal to change the bound phone, and the appeal's id.
 */
public class UserAppealStatus {
    public int appealStatus = 0;
    public String appealId = "";
}
