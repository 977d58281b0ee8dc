// Stand-in for the EasyFloat floating-window library (com.lzf.easyfloat), which no registry serves.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpened: Boolean)
}
