package app.util;

import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLog {
	/**
	 * Logging is off until setEnabled(true) is called; the tag is still resolved either way.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		AppLog.enabled = enabled;
	}

	public static void error(String tag, String message) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.error(message);
		}
	}

	public static void info(String tag, String message) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.info(message);
		}
	}

	public static void warn(String tag, String message) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.warn(message);
		}
	}

	/**
	 * A null or empty tag falls back to "KSLog".
	 */
	private static String resolveTag(String tag) {
		String tag1 = null;
		if (TextUtils.isEmpty(tag)) {
			tag1 = "KSLog";
		} else {
			tag1 = tag;
		}

		return tag1;
	}

	public static void debug(String tag, String message) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.debug(message);
		}
	}

	public static void error(String tag, String message, Throwable throwable) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.error(message, throwable);
		}
	}

	public static void warn(String tag, String message, Throwable throwable) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.warn(message, throwable);
		}
	}

	public static void debug(String tag, String message, Throwable throwable) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			logger.debug(message, throwable);
		}
	}

	public static void warn(String tag, Throwable throwable) {
		String tag1 = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(tag1);
			// Uses the throwable's message as the log text, which may be null.
			logger.warn(throwable.getMessage(), throwable);
		}
	}

	// Other spellings of the calls above that callers use.
	public static void debug3(String tag, String message) {
		debug(tag, message);
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void print(String tag, String message) {
		debug(tag, message);
	}

	public static void error3(String tag, String message) {
		error(tag, message);
	}

	public static void logError(String tag, String message) {
		error(tag, message);
	}

	public static void error2(String tag, String message, Throwable throwable) {
		error(tag, message, throwable);
	}

	public static void logError(String tag, String message, Throwable throwable) {
		error(tag, message, throwable);
	}

	public static void warn2(String tag, String message) {
		warn(tag, message);
	}
}
