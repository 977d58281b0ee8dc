/*
 * Holds the one Logger, tagged "EntryAnim", that the entry-animation code writes its messages to.
 */
package com.dradenor.yike.mvp.plugin.entryanim.nlog;

import com.syronix.common.logger.Logger;

public final class EntryAnimLog {
  public static final EntryAnimLog INSTANCE = new EntryAnimLog();
  public static final Logger L = new Logger("EntryAnim", true);

  private EntryAnimLog() {
  }
}
