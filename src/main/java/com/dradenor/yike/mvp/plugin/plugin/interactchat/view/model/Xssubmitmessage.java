package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import java.io.Serializable;

/** The outcome of a sent chat message: a status other than 0 means the text was refused. */
public class Xssubmitmessage implements Serializable {
    public Data data = new Data();

    public static class Data implements Serializable {
        public long status = 0;
    }
}
