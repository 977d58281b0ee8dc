package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A room as the mixed room opens it, built from the stored room data; cantalk is 1 while the student may speak. */
public class Init implements Serializable {
    public int cantalk = 0;
}
