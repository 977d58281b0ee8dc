package com.syronix.common.web;

/** Why a resource failed to load. */
public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
