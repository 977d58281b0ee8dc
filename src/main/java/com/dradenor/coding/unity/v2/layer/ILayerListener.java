package com.dradenor.coding.unity.v2.layer;

/**
 * Told when a layer over the model-building view has been hidden.
 */
public interface ILayerListener {
    void onHide();
}
