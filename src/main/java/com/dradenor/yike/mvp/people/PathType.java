package com.dradenor.yike.mvp.people;

/** Which stored path of a model resource: where it was downloaded or where it was unzipped. */
public enum PathType {
    DOWNLOAD("tx_people_download_"),
    UNZIP("tx_people_unzip_");

    private final String value;

    PathType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
