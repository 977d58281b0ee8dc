package com.dradenor.coding.unity.v2.listener;

/**
 * Told when the build button of the part list window is pressed.
 */
public interface PartDialogListener {
    void onBuild();
}
