/*
 * Final unchecked AppException subtype; each constructor hands its message and cause straight to
 * AppException, preserving the cause chain.
 */
package app.exception;

public final class WrappedAppException extends AppException {

		public WrappedAppException() {
			
		}

		public WrappedAppException(String error) {
			super(error);
		}
		
		public WrappedAppException(String error, Throwable cause) {
			super(error, cause);
		}
		
		public WrappedAppException(Throwable cause) {
			super(cause);
		}
}
