package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The users (uids) that the real-name dialog may be shown to; kept in the live preferences. */
public class ShowRealNameUids implements Serializable {
    public List<Long> list = new ArrayList<>();
}
