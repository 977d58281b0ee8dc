package com.dradenor.yike.mvp.commoninteract.util

import com.syronix.airclass.live.plugin.keyboard.core.KeyBoardParams

/** What a card asks the room's input bar for: host activity, longest text, starting text, type, placeholder. */
typealias LiveKeyBoardInfo = KeyBoardParams
