/*
 * Reads a file's length and converts it to B, KB, MB or GB by whole division by 1024, with a
 * missing file counting as 0 bytes.
 */
package com.dradenor.yk.js.util

import java.io.File

/**
 * 文件大小计算工具类
 */
object FileSizeUtil {

    /**
     * 获取文件大小，默认单位为KB
     * @param filePath 文件路径
     * @param unit 目标单位（B/KB/MB/GB），默认KB
     * @return 文件大小（Long类型）
     */
    fun getFileSize(filePath: String, unit: FileUnit = FileUnit.KB): Long {
        val file = File(filePath)
        val sizeInBytes = if (file.exists()) file.length() else 0L // 文件不存在时默认为0

        return when (unit) {
            FileUnit.B -> sizeInBytes
            // The division truncates: 1536 bytes gives 1 KB, and any size under 1024 bytes gives
            // 0.
            FileUnit.KB -> sizeInBytes / 1024
            FileUnit.MB -> sizeInBytes / 1024 / 1024
            FileUnit.GB -> sizeInBytes / 1024 / 1024 / 1024
        }
    }

    // 定义单位枚举
    enum class FileUnit {
        B, KB, MB, GB
    }
}
