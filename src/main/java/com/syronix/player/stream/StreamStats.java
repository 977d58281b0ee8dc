/*
 * Empty interface accepted by startWithScale; it declares no methods.
 */
package com.syronix.player.stream;

public interface StreamStats {
}
