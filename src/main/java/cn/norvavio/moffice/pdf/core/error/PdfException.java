/*
 * Exception for PDF errors; it adds nothing to AppException.
 */
package cn.norvavio.moffice.pdf.core.error;

import app.exception.AppException;

public class PdfException extends AppException {

}
