package com.dradenor.yike.mvp.commoninteract.util

/** Told when a card opens the input bar, so the room can make way for it. */
fun interface KeyBoardInputRequest {
    fun onInputRequest()
}
