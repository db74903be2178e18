/*
 * Sends a form-urlencoded POST and returns the reply body as text. Every IO failure, and every
 * status outside 200 to 299, is logged through LogUtil and turned into null, so a caller needs
 * only a null check.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpConnectionUtil {

	/**
	 * Posts the params form-urlencoded to url.
	 * @return the answer's body, or null when the post fails or the status is not 2xx
	 */
	public static String postHttpData(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// Each key and value is percent-encoded as UTF-8, and the pairs are joined by '&', so
			// {a: "x y"} gives "a=x+y". An empty map posts an empty body. A null key or value
			// throws NullPointerException, which is not caught here.
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode sends the request and waits for the reply; a 404 or 500 answer logs
			// the status and returns null without reading the body.
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				LogUtil.e("postHttpData " + url + " answered " + status);
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			LogUtil.e("postHttpData " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the null returns and an uncaught exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
