/*
 * Final unchecked AppException subtype whose constructors pass message and cause unchanged to
 * AppException, so getCause() keeps the chain.
 */
package app.exception;

public final class ChainedAppException extends AppException {

		public ChainedAppException() {
			
		}

		public ChainedAppException(String error) {
			super(error);
		}
		
		public ChainedAppException(String error, Throwable cause) {
			super(error, cause);
		}
		
		public ChainedAppException(Throwable cause) {
			super(cause);
		}

}
