package com.baidu.homework.bean;

/** A playlist to fetch: the task it belongs to, its url and, once parsed, its content. */
public class M3u8Info {
    private final String id;
    public final String url;
    private M3u8Content content;

    public M3u8Info(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public M3u8Content getContent() {
        return content;
    }

    public void setContent(M3u8Content content) {
        this.content = content;
    }
}
