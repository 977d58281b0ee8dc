package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A subject's course page: its advertisement card and its course blocks. */
public class GoodsNaCourseSubjectIndexV4 implements Serializable {
    public Indexoperatedata.AdData adData = new Indexoperatedata.AdData();
    public List<Indexoperatedata.TangDouBlockItem> tangDouBlock = new ArrayList<Indexoperatedata.TangDouBlockItem>();
    /** The flow test that the page belongs to, reported with the card's clicks. */
    public String adTest = "";
}
