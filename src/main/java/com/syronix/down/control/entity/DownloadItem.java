package com.syronix.down.control.entity;

import java.io.Serializable;

/** One file of a lesson's download list. */
public class DownloadItem implements Serializable {
}
