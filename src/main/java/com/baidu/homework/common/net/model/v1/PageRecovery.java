package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The room's restored signal state, stored so that the next page can take up where the room was. */
public class PageRecovery implements Serializable {
}
