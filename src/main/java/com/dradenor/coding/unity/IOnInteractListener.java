package com.dradenor.coding.unity;

/**
 * What the room hands to the Unity build plug-in: the user confirmed leaving from its back dialog.
 */
public interface IOnInteractListener {
    void onBackPressed();
}
