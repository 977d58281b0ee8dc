package com.dradenor.yike.mvp.plugin.aibanxue.signal

/** The blind box task's progress signal (36132). */
class AiBxProgressSignalBean {
    var notes: String = ""
    var percent = 0
}
