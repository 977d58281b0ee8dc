package com.syronix.airclass.live.plugin.questioncard.model.data;

/** The class PK's progress page that a question card signal carries while a PK runs. */
public class PkProgressInfo {
    public int type;
    public int pid;
    public String url;
}
