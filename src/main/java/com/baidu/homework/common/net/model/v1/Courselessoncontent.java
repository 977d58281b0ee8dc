package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A live lesson's content: the stream clarities on offer and the learning assistant's privileges. */
public class Courselessoncontent implements Serializable {
    public List<ClarityCdnListItem> clarityCdnList = new ArrayList<ClarityCdnListItem>();
    public ScorePrivilegeInfo scorePrivilegeInfo = new ScorePrivilegeInfo();

    /** One clarity of the stream. */
    public static class ClarityCdnListItem implements Serializable {
        public int clarity = 0;
    }

    /** The learning assistant's privileges in the chat. */
    public static class ScorePrivilegeInfo implements Serializable {
    }
}
