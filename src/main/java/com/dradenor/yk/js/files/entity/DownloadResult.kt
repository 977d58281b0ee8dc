/*
 * Carries only a localId string as the result of a download.
 */
package com.dradenor.yk.js.files.entity

data class DownloadResult(val localId: String)
