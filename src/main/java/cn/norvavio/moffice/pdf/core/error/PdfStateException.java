/*
 * Exception for PDF state errors; it adds nothing to AppException.
 */
package cn.norvavio.moffice.pdf.core.error;

import app.exception.AppException;

public class PdfStateException extends AppException {

	private static final long serialVersionUID = 1L;
}
