/*
 * Builds companion files named after a file's canonical path plus a suffix, recreates a file at a
 * given length, maps a region of a file into memory, and deletes a file together with its
 * companions. A separate helper deletes only the plain files directly inside a directory.
 */
package com.dradenor.yk.js.util

import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

internal fun File.shadow(): File = File("$canonicalPath.download")

internal fun File.tmp(): File = File("$canonicalPath.tmp")

/**
 * Deleting first lets createNewFile succeed when the file already exists. After creation the file
 * is sized, so recreate(1024) leaves an empty file 1024 bytes long.
 */
internal fun File.recreate(length: Long = 0L) {
    delete()
    if (!createNewFile()) {
        throw IllegalStateException("File create failed!")
    }
    setLength(length)
}

internal fun File.setLength(length: Long = 0L) {
    RandomAccessFile(this, "rw").use { it.setLength(length) }
}

internal fun File.channel(): FileChannel = RandomAccessFile(this, "rw").channel

internal fun File.mappedByteBuffer(position: Long, size: Long): MappedByteBuffer {
    val channel = channel()
    val map = channel.map(FileChannel.MapMode.READ_WRITE, position, size)
    // A MappedByteBuffer stays valid after its channel is closed, so the returned buffer is still
    // usable.
    channel.closeQuietly()
    return map
}

/**
 * Deletes the .download file, the .tmp file and the file itself, ignoring each delete result.
 */
internal fun File.clear() {
    val filePartial = shadow()
    val fileT = tmp()
    filePartial.delete()
    fileT.delete()
    delete()
}

// 只删除目录下的文件，不处理子目录，也不删除目录本身
fun File.deleteDirectory() {
    if (exists() && isDirectory) {
        val files = listFiles()
        for (i in files.indices) {
            val file = files[i]
            if (file.isFile) {
                if (!file.delete()) {
                    YiKeJSLog.l.e("JSFileUtil", "文件删除失败： " + file.absolutePath)
                }
            }
        }
    }
}
