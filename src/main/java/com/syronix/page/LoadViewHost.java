/*
 * Declares a host that can hide its loading view.
 */
package com.syronix.page;

public interface LoadViewHost {
    void hideLoadView();
}
