package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * The answer of an address that the route asks before it opens a page: errDesc is a message to
 * show instead, else url is opened when canJump is 1. The address itself names the request.
 */
public class OpenUrlAfterRequest implements Serializable {
    public String errDesc = "";
    public int canJump = 0;
    public String url = "";
}
