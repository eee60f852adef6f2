/*
 * Names of the form fields, query parameters, upload path and content type that PrometheusReporter
 * uses to build its request.
 */
package app.report;

public class ReportConstants {
	public static String contentType = "application/x-www-form-urlencoded";
	public static String uploadPath = "upload_data";
	public static String projectKey = "project";
	public static String equipmentKey = "equ";
	public static String messageKey = "message";
	public static String fileTypeKey = "file_type";
	public static String md5Key = "md5";
	public static String parameterKey = "parameter";
}
