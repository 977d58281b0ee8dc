/*
 * Subtype of ErrorListener that declares no methods of its own.
 */
package com.baidu.homework.common.error;

public interface ErrorCallback extends ErrorListener {

}
