package com.dradenor.api.entity;

/**
 * Whether a newer app is out: where to get it, its md5, the text of the update dialog, whether
 * the update is forced (forceUp 1) and the task id that the install result is reported under.
 */
public class CheckAppUpdateStatus {
    public String apkUrl = "";
    public String md5 = "";
    public int forceUp = 0;
    public String tipTitle = "";
    public String tipContent = "";
    public String tipUrl = "";
    public long taskId = 0;
}
