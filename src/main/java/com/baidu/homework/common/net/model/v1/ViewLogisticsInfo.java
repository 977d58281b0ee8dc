package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The answer of the address that the logistics route asks: errDesc is a message to show instead, else url is opened when canJump is 1. */
public class ViewLogisticsInfo implements Serializable {
    public String errDesc = "";
    public int canJump = 0;
    public String url = "";
}
