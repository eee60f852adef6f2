/*
 * Unchecked AppException subtype that, unlike its final siblings, can be subclassed further.
 */
package app.exception;

public class DefaultAppException extends AppException {

		public DefaultAppException() {
		}

		public DefaultAppException(String error) {
		}
}
