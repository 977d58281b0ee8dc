package com.dradenor.coding.unity;

/**
 * What the Unity plug-ins ask of their service while a build is submitted: the room's video loading view.
 */
public interface IServiceInteract {
    void showVideoLoading();

    void removeVideoLoading();
}
