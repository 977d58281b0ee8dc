package com.dradenor.yike.mvp.plugin.plugin.base;

/**
 * The type of what a class-room plug-in asks of its room; each plug-in's requester extends it
 * with its own calls.
 */
public interface BaseRequester {
}
