package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/** A place in the school chooser: a province, city or county, or a school (type 4 binds it). */
public class SchoolItem implements Serializable {
    public int id = 0;
    public String name = "";
    /** The level that choosing this item loads next: 1 cities, 2 counties, 3 schools; 4 is a school. */
    public int type = 0;
}
