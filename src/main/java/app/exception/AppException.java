/*
 * Base unchecked exception for the app; each constructor forwards its message and cause to
 * RuntimeException.
 */
package app.exception;

public class AppException extends RuntimeException {

	public AppException() {
	}

	public AppException(String error) {
		super(error);
	}
	
	public AppException(Throwable cause) {
		super(cause);
	}
	
	public AppException(String error, Throwable cause) {
		super(error, cause);
	}
}
