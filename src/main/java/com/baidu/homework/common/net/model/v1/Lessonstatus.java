package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A lesson's state; nodeData names the group (node) that the student sits in. */
public class Lessonstatus implements Serializable {
    public NodeData nodeData = new NodeData();

    public static class NodeData implements Serializable {
        /** 1 when the lesson is split into groups. */
        public int isNode = 0;
        public long nodeId = 0;
        public String nodeName = "";
    }
}
