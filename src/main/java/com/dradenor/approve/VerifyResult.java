package com.dradenor.approve;

/**
 * The result of a one-click login step: its code and message, the carrier and the masked number
 * it found, and after a login the session token and whether the account is new.
 */
public class VerifyResult {
    private final int code;
    private final String content;
    private final int operator;
    private final String secureNum;
    private String zybss = "";
    private boolean newUser;

    public VerifyResult(int code, String content, int operator, String secureNum) {
        this.code = code;
        this.content = content;
        this.operator = operator;
        this.secureNum = secureNum;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public int getOperator() {
        return operator;
    }

    public String getSecureNum() {
        return secureNum;
    }

    public String getZybss() {
        return zybss;
    }

    public void setZybss(String zybss) {
        this.zybss = zybss;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
