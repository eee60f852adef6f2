package app.util;

/**
 * Matches a logging API, but every call is discarded.
 */
public class NoOpLogger {
	
	public static void log(String s) {
		// intentionally does nothing
	}

	public static void logTagged(String tag, String s) {
		// intentionally does nothing
	}
}
