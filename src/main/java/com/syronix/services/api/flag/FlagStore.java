/*
 * Contract for one boolean flag, with a getter and setter pair.
 */
package com.syronix.services.api.flag;

public interface FlagStore {
    boolean isFlagSet();
    void setFlag(boolean flag);
}
