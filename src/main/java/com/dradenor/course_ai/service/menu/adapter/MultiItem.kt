package com.dradenor.course_ai.service.menu.adapter

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.dradenor.course_ai.service.menu.model.SubDirExt

/** A row of the AI room's catalogue menu. */
sealed class MultiItem {
    /** An entry of a one-level catalogue. */
    class FirstDir(val item: LiveAiRoomInfo.VideoDirectoryItem) : MultiItem()

    /** A chapter of a two-level catalogue, shown with its entries. */
    class SecondDir(val item: LiveAiRoomInfo.VideoDirectoryItem, val ext: SubDirExt) : MultiItem()

    /** The footer that ends the list, styled for the catalogue's level (1 or 2). */
    class NoMore(val level: Int) : MultiItem()
}
