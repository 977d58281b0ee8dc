/*
 * Joins ImListener and LcsListener so one object can receive both sets of callbacks.
 */
package com.baidu.homework.imsdk.lcs;

import com.baidu.homework.imsdk.ImListener;

public interface LcsEventListener extends ImListener, LcsListener {
}
