/*
 * Supplies a new CalendarAdapter on every call, wherever a no-argument adapter-producing function
 * is expected.
 */
package com.syronix.yike.study.tab

import com.syronix.yike.study.tab.view.calendar.CalendarAdapter

class CalendarAdapterFactory internal constructor() : () -> CalendarAdapter {
    override fun invoke(): CalendarAdapter {
        return CalendarAdapter()
    }
}
