package com.dradenor.yike.mvp.plugin.plugin;

/** The part of a plug-in that differs between the room's variants (skins): each variant gives its own. */
public interface IPluginVariantDiffConfigure {
}
