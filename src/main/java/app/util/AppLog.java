/*
 * Static logging facade over SLF4J that stays silent until setEnabled(true) turns on the shared
 * flag. Each level method first maps a null or empty tag to a fallback name. Then, only while
 * enabled, it looks up the SLF4J logger with that name and passes on the message and any
 * throwable. The short-named variants at the end just delegate to debug, error or warn. The flag
 * is one static field, so the latest setEnabled call applies to every caller.
 */
package app.util;

import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLog {
	/**
	 * Starts false, so every logging call is a no-op until setEnabled(true) is called.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		AppLog.enabled = enabled;
	}

	public static void error(String tag, String message) {
		// The tag is resolved even when logging is off, and the logger is fetched again on every
		// call rather than kept here.
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.error(message);
		}
	}

	public static void info(String tag, String message) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.info(message);
		}
	}

	public static void warn(String tag, String message) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.warn(message);
		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both get the fallback tag; any other tag,
	 * even one of only spaces, is used as given.
	 */
	private static String resolveTag(String tag) {
		String resolvedTag = null;
		if (TextUtils.isEmpty(tag)) {
			resolvedTag = "KSLog";
		} else {
			resolvedTag = tag;
		}

		return resolvedTag;
	}

	public static void debug(String tag, String message) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.debug(message);
		}
	}

	public static void error(String tag, String message, Throwable throwable) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.error(message, throwable);
		}
	}

	public static void warn(String tag, String message, Throwable throwable) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.warn(message, throwable);
		}
	}

	public static void debug(String tag, String message, Throwable throwable) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
			logger.debug(message, throwable);
		}
	}

	/**
	 * The throwable supplies the log text through getMessage(), so it must be non-null while
	 * logging is enabled; a null message is passed on as is.
	 */
	public static void warn(String tag, Throwable throwable) {
		String resolvedTag = resolveTag(tag);

		if (enabled) {
			Logger logger = LoggerFactory.getLogger(resolvedTag);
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
