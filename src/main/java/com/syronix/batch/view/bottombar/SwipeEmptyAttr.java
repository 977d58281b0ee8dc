/*
 * Attribute type with no members of its own beyond ComposeAttr.
 */
package com.syronix.batch.view.bottombar;

import com.tencent.kuikly.core.base.ComposeAttr;

public final class SwipeEmptyAttr extends ComposeAttr {
}
