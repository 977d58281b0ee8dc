/*
 * Gson TypeToken subclass that records HomeworkSwitchConfig as a runtime type, so switch data
 * parses into it.
 */
package com.syronix.airclass.live.plugin.homework;

import com.baidu.homework.livecommon.baseroom.model.switchvalue.HomeworkSwitchConfig;
import com.google.gson.reflect.TypeToken;

public final class HomeworkSwitchConfigTypeToken extends TypeToken<HomeworkSwitchConfig> {
    HomeworkSwitchConfigTypeToken() {
    }
}
