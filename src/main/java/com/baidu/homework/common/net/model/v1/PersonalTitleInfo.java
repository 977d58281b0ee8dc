package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A student's title badge in the chat: its picture and the picture's size. */
public class PersonalTitleInfo implements Serializable {
    public String imgUrl = "";
    public float width = 0;
    public float height = 0;
}
