package com.dradenor.approve;

/**
 * Receives the result of a one-click (carrier) login step.
 */
public interface QuickCallback {
    void loginResult(VerifyResult verifyResult);
}
