/*
 * Empty marker type shared by HomeCardInfo and SaleInfo as banner data.
 */
package com.syronix.yike.expand.tab.model;

public interface AbsBanner {
}
