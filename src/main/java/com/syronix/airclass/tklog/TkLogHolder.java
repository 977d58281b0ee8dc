/*
 * Holds one shared Logger, named "StuTkLog", for other code to write through.
 */
package com.syronix.airclass.tklog;

import com.syronix.common.logger.Logger;

public class TkLogHolder {
    public static Logger logger = new Logger("StuTkLog", true);
}
