package com.syronix.common.datastorage.store;

/**
 * A key of the app's store: the preferences file it lives in, the name it is stored under, the
 * value it has before anything is stored, and whether it belongs to the signed-in user.
 */
public interface LoadMoreEvent {
    Object getDefaultValue();

    String getNameSpace();

    String getKey();

    boolean isUser();
}
