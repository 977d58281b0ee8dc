/*
 * Marker interface with no members, passed as the reward dialog's options.
 */
package com.baidu.homework.router.service;

public interface RewardDialogOptions {
}
