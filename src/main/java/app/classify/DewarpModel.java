/*
 * Sends an image and four corner points to a remote dewarp endpoint and returns the server's reply
 * as a string. infer stores the path and points in fields. requestDewarp then builds the corner
 * JSON and picks the webpic or binpic endpoint, depending on whether the path is an http(s) URL.
 * It POSTs either the URL or a base64 JPEG of the decoded local file. Failures are recorded as
 * status/msg pairs in resultJson, which is reset at the start of each request and returned as JSON
 * text whenever no HTTP 200 body is read.
 */
package app.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.URLUtil;

import app.classify.ClassifierFactory.ModelType;
import model.update.ModelUrls;
import app.util.DeviceSupport;
import app.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dewarp 校正模型
 */

public class DewarpModel extends ModelTask<Object[], String> {
	/**
	 * Set by infer from objects[0], either an http/https URL or a local file path; a non-String
	 * argument leaves the value from an earlier call in place.
	 */
	private String imagePath;
	/**
	 * Read as four x,y pairs: indices 0-1 are LT, 2-3 RT, 4-5 LD and 6-7 RD, so fewer than eight
	 * entries makes buildCordValue fail.
	 */
	private int[] points;
	/**
	 * Error codes written here are cleared at the start of each request.
	 */
	private JSONObject resultJson;//失败返回错误码

	public DewarpModel(Context context) {
		super(context);
		resetResult();
	}

	/**
	 * Builds the cord_value JSON text: for example points {10,20,300,20,10,400,300,400} give LT
	 * [10,20], RT [300,20], LD [10,400] and RD [300,400]. On any exception it records status -2 in
	 * resultJson and returns an empty string, which requestDewarp treats as the signal to stop.
	 */
	private String buildCordValue() {
		String cordValueJsonStr = "";
		try {
			JSONObject cordValue = new JSONObject();
			JSONArray lt = new JSONArray();
			JSONArray rt = new JSONArray();
			JSONArray rd = new JSONArray();
			JSONArray ld = new JSONArray();
			lt.put(points[0]);
			lt.put(points[1]);
			rt.put(points[2]);
			rt.put(points[3]);
			rd.put(points[6]);
			rd.put(points[7]);
			ld.put(points[4]);
			ld.put(points[5]);
			cordValue.put("LT", lt);
			cordValue.put("RT", rt);
			cordValue.put("RD", rd);
			cordValue.put("LD", ld);
			cordValueJsonStr = cordValue.toString();
			LogUtil.info(logPrefix() + "getPonist: " + cordValue.toString());
		} catch (Exception e) {
			LogUtil.info(logPrefix() + "getPonist: " + e.toString());
			try {
				resultJson.put("status", -2);
				resultJson.put("msg", e.toString());
			} catch (JSONException e1) {
				LogUtil.error(logPrefix() + e1.getMessage());
			}
		}
		return cordValueJsonStr;
	}

	/**
	 * Returns an empty string when infer has not supplied both inputs. Otherwise it returns the
	 * raw response body on HTTP 200, or else the resultJson text, which is "{}" for a non-200
	 * reply that raised no exception.
	 */
	private String requestDewarp() {
		if (imagePath != null && points != null) {
			// Starts each request with no status/msg left over from the previous one.
			resetResult();
			HttpURLConnection connection = null;
			try {
				boolean isUrl = URLUtil.isHttpsUrl(imagePath) || URLUtil.isHttpUrl(imagePath);

				String cordValue = buildCordValue();
				// Empty means buildCordValue failed and has already written status -2.
				if (cordValue.isEmpty()) {
					return resultJson.toString();
				}
				connection = (HttpURLConnection) buildEndpoint(isUrl)
						.openConnection();
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-type", "application/json");
				connection.setRequestProperty("Connection", "keep-alive");
				// A connection not made within 1000 ms throws SocketTimeoutException and is
				// reported as status -1.
				connection.setConnectTimeout(1000);

				String data = "";
				if (!isUrl) {
					// decodeFile returns null for a file it cannot decode; encodeBitmap then
					// throws, and the general handler records status -2.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					String base64String = encodeBitmap(bitmap);
					data = wrapBase64Payload(base64String, cordValue);
				} else {
					data = wrapUrlPayload(imagePath, cordValue);
				}
				OutputStream os = connection.getOutputStream();
				os.write(data.getBytes());
				os.flush();
				os.close();
				// Any other status code falls through to the final return of resultJson.
				if (connection.getResponseCode() == 200) {
					return readResponse(connection.getInputStream());
				}
			} catch (SocketTimeoutException e) {
				// Timeouts get status -1, kept apart from the -2 used for every other failure.
				LogUtil.error(logPrefix() + e.getMessage());
				try {
					resultJson.put("status", -1);
					resultJson.put("msg", e.getMessage());
				} catch (JSONException e1) {
					LogUtil.error(logPrefix() + e1.getMessage());
				}
			} catch (Exception e) {
				LogUtil.error(logPrefix() + e.getMessage());
				try {
					resultJson.put("status", -2);
					resultJson.put("msg", e.getMessage());
				} catch (JSONException e1) {
					LogUtil.error(logPrefix() + e1.getMessage());
				}
			} finally {
				if (connection != null) {
					// Runs on every path out of the try; on the early return for an empty cord
					// value the connection is still null.
					connection.disconnect();
				}
			}
			return resultJson.toString();
		} else {
			return "";
		}
	}

	/**
	 * Replaces the object rather than clearing it, so each request gets a new empty one.
	 */
	private void resetResult() {
		resultJson = new JSONObject();
	}

	@Override
	public boolean isReady() {
		// No local model files are needed, since inference happens on the server.
		return true;
	}

	@Override
	public ModelType getModelType() {
		return ModelType.DEWARP;
	}

	@Override
	public void close() {

	}

	@Override
	public void prepare() {

	}

	/**
	 * Expects objects[0] to be an image path or URL String and objects[1] an int[] of corners.
	 * Returns "" on an unsupported device or when fewer than two elements are given.
	 */
	@Override
	public String infer(Object[] objects) {
		//判断机型
		if (!DeviceSupport.isSupported(getContext())) {
			return "";
		}
		if (objects.length < 2) {
			return "";
		}
		if (objects[0] instanceof String) {
			imagePath = (String) objects[0];
		}
		if (objects[1] instanceof int[]) {
			points = (int[]) objects[1];
		}
		return requestDewarp();
	}

	/**
	 * Produces {"cord_value":{...},"img_url":...}; the corner text is parsed again so it nests as
	 * an object, not a quoted string. Returns "" if parsing fails.
	 */
	private String wrapUrlPayload(String imageUrl, String cordValue) {
		JSONObject cordValueObj;
		try {
			cordValueObj = new JSONObject(cordValue);
			JSONObject result = new JSONObject();
			result.put("cord_value", cordValueObj);
			result.put("img_url", imageUrl);
			return result.toString();
		} catch (JSONException e) {
			LogUtil.info(logPrefix() + "appendPoints: " + e.getMessage());
		}
		return "";
	}

	/**
	 * Gives base/doc-refine/dewarp-kim/webpic for URL images and base/doc-refine/dewarp-kim/binpic
	 * for local files.
	 */
	private URL buildEndpoint(boolean isUrl) throws MalformedURLException {
		Uri.Builder builder = ModelUrls.baseUrlBuilder();
		builder.appendPath("doc-refine");
        builder.appendPath("dewarp-kim");
        if (isUrl) {
            builder.appendPath("webpic");
        } else {
			builder.appendPath("binpic");
        }
		return new URL(builder.toString());
	}

	/**
	 * Same shape as wrapUrlPayload, with the base64 image under img in place of img_url.
	 */
	private String wrapBase64Payload(String base64String, String cordValue) {
		JSONObject cordValueObj;
		try {
			cordValueObj = new JSONObject(cordValue);
			JSONObject result = new JSONObject();
			result.put("cord_value", cordValueObj);
			result.put("img", base64String);
			return result.toString();
		} catch (JSONException e) {
			LogUtil.info(logPrefix() + "appendPoints: " + e.getMessage());
		}
		return "";
	}

	/**
	 * Joins lines with their line breaks dropped; a null stream or a read error yields resultJson
	 * with status -2 instead.
	 */
	private String readResponse(InputStream is) {
		if (is == null) {
			try {
				resultJson.put("status", -2);
				resultJson.put("msg", "intpustream null");
			} catch (JSONException e1) {
				LogUtil.error(logPrefix() + e1.getMessage());
			}
			return resultJson.toString();
		}
		StringBuilder result = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		try {
			for (String line; (line = reader.readLine()) != null; ) {
				result.append(line);
			}
		} catch (Exception e) {
			LogUtil.info(logPrefix() + e.getMessage());
			try {
				resultJson.put("status", -2);
				resultJson.put("msg", e.getMessage());
			} catch (JSONException e1) {
				LogUtil.error(logPrefix() + e1.getMessage());
			}
			return resultJson.toString();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				LogUtil.info(logPrefix() + e.getMessage());
			}
		}
		return result.toString();
	}

	/**
	 * Encodes as JPEG at quality 100; Base64.DEFAULT wraps the output with line breaks.
	 */
	private String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}

}
