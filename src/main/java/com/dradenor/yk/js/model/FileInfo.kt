package com.dradenor.yk.js.model

import java.io.Serializable

/**
 * @description 上传文件返回信息
 */
data class FileInfo(val localId: String,val url: String) : Serializable{
}
