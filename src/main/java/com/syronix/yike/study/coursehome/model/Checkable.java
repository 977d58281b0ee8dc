package com.syronix.yike.study.coursehome.model;

/** An item of the server's lists that may be switched off; filters keep only the available ones. */
public interface Checkable {
    boolean available();
}
