/*
 * Posts a form-encoded message to the base server's upload_data path, tagged with project
 * PROMETHEUS_ANALYSE and equ android as query parameters. Errors and the response code are only
 * logged, so callers get no result.
 */
package app.report;

import android.net.Uri;

import app.classify.ClassifierFactory.ModelType;
import model.update.ModelUrls;
import app.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Prometheus Reporter
 *
 */
public class PrometheusReporter {
	/**
	 * string build with encode
	 */
	private static String buildData(String message) {
		// Yields message=<encoded>&md5=<hash>&file_type=txt&parameter= with an empty parameter
		// value. The hash is LogUtil.md5 of the raw message, appended without encoding, and a null
		// message is sent as the text null.
		try {
			return URLEncoder.encode(ReportConstants.messageKey, "UTF-8") + "="
					+ URLEncoder.encode(String.valueOf(message), "UTF-8") + "&"
					+ URLEncoder.encode(ReportConstants.md5Key, "UTF-8") + "=" + LogUtil.md5(message) + "&"
					+ URLEncoder.encode(ReportConstants.fileTypeKey, "UTF-8") + "=txt" + "&"
					+ URLEncoder.encode(ReportConstants.parameterKey, "UTF-8") + "=";
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(e.getMessage());
		}
		return "";
	}

	/**
	 * report to server, POST Request
	 */
	public static void sendReport(String message) {
		Uri.Builder builder = ModelUrls.baseUrlBuilder();
		builder.appendPath(ReportConstants.uploadPath).appendQueryParameter(ReportConstants.projectKey,
						ModelType.PROMETHEUS_ANALYSE.toString())
				.appendQueryParameter(ReportConstants.equipmentKey, "android");
		HttpURLConnection conn = null;
		try {
		    conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-type", ReportConstants.contentType);
			conn.setRequestProperty("charset", "UTF-8");

			OutputStream os = conn.getOutputStream();
			try {
				String data = buildData(message);
				os.write(data.getBytes());
				os.flush();
			} finally {
				os.close();
			}
			// Reading the response code waits for the server's reply.
			LogUtil.info("reportPrometheus result: " + conn.getResponseCode());
		} catch (MalformedURLException e) {
			LogUtil.error(e.getMessage());
		} catch (IOException e) {
			LogUtil.error(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
}
