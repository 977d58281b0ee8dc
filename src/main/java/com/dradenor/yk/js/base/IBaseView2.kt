package com.dradenor.yk.js.base

/**
 * A view that a JS action lays over the web page: show puts it on screen, release takes it down
 * and frees what it holds.
 */
interface IBaseView2 {
    fun show()

    fun release()
}
