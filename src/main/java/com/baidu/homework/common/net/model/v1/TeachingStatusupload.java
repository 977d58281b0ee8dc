package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The answer to an upload of the student's state in an AI lesson; it carries nothing that the client reads. */
public class TeachingStatusupload implements Serializable {
}
