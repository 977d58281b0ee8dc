/*
 * Holds one eagerly created instance whose getLogger returns a single shared Logger tagged "BLog",
 * which BaseFragment uses for its resume logging.
 */
package com.syronix.airclass.mvvm;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

/**
 * 文件描述: 日志
 *
 */
public final class LogHolder {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final LogHolder instance = new LogHolder();

	private static final Logger logger = new Logger("BLog", true);

	private LogHolder() {
	}

	public final Logger getLogger() {
		return logger;
	}
}
