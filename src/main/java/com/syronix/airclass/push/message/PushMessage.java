/*
 * Serializable push payload record; type defaults to 0 and url and mid to empty strings.
 */
package com.syronix.airclass.push.message;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String content;
    public int id;
    public String title;
    public String extra;
    public int type = 0;
    public String url = "";
    public String mid = "";
    public int event_type;
}
