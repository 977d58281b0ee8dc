/*
 * Unchecked exception that carries the message of a failed unzip.
 */
package com.dradenor.yk.js.download.core.exception

class UnzipException(message: String?) : RuntimeException(message)
