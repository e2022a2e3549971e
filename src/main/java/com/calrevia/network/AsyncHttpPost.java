/*
 * Sends a form POST on whatever thread runs it, normally the shared pool. post() encodes the
 * parameters, sends them and reads the reply as UTF-8. run() then removes the request from the
 * BaseRequest list and calls onSuccess or onFail on that same thread, unless the request was
 * cancelled. The connection is kept in a field so that cancel() can close it while post() is
 * blocked.
 */
package com.calrevia.network;

import com.calrevia.utils.RequestParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs its parameters as UTF-8 form fields to the url and hands the reply body to the callback,
 * or the error to onFail, once.
 */
public class AsyncHttpPost extends BaseRequest implements Runnable {

	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	private String url;
	private List<RequestParameter> parameters;
	private RequestResultCallback callback;
	private HttpURLConnection connection;

	public AsyncHttpPost(String url, List<RequestParameter> parameters,
			RequestResultCallback callback) {
		this.url = url;
		this.parameters = parameters;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = null;
		Exception error = null;
		try {
			result = post();
		} catch (Exception e) {
			error = e;
		}
		// finish runs before the cancelled check, so a cancelled request still leaves the shared
		// list.
		finish();
		if (cancelled) {
			return;
		}
		if (error != null) {
			callback.onFail(error);
		} else {
			callback.onSuccess(result);
		}
	}

	private String post() throws Exception {
		StringBuilder form = new StringBuilder();
		// A null parameter list sends an empty body. For two fields a=1 and b="x y", the body is
		// "a=1&b=x+y", and a null value is sent as an empty one.
		if (parameters != null) {
			for (RequestParameter parameter : parameters) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(parameter.getName(), "UTF-8"));
				form.append('=');
				form.append(URLEncoder.encode(
						parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
			}
		}
		byte[] body = form.toString().getBytes("UTF-8");
		connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The body length is known in advance, so the request is streamed with a
			// Content-Length header instead of chunked encoding.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int code = connection.getResponseCode();
			// Any status other than 200 becomes an exception, so the caller gets onFail rather
			// than the error body.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	@Override
	protected void cancel() {
		// Disconnecting makes a blocked write or read in post() throw, and run() then sees
		// cancelled and skips the callback.
		super.cancel();
		if (connection != null) {
			connection.disconnect();
		}
	}
}
