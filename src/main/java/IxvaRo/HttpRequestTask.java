package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one HTTP call over HttpsURLConnection: sends the request, reports each response header
 * and hands a successful body to the response handler. An error status becomes an ApiException
 * carrying the API's message and the status as its code.
 */
public class HttpRequestTask {
	private final HttpRequest request;
	private final ResponseHandler handler;
	private final HeaderMap responseHeaders = new HeaderMap();
	private String method = "GET";
	private String body;
	private HttpURLConnection conn;

	public HttpRequestTask(HttpRequest request, ParameterMap settings, ResponseHandler handler) throws ApiException {
		this.request = request;
		this.handler = handler;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/** Called for each response header; collects it for the response handler. */
	public void onResponseHeader(String name, String value) {
		responseHeaders.add(name, value);
	}

	public void send() throws ApiException {
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setRequestMethod(method);
			HeaderMap headers = request.getHeaders();
			// Every value of a repeated header is added, none replaced.
			for (Object key : headers.getKeys())
				for (Object value : headers.getValues((String) key))
					conn.addRequestProperty((String) key, (String) value);
			if (request.getContentType() != null)
				conn.setRequestProperty("Content-Type", request.getContentType());
			InputStream in = request.getBodyStream();
			// A body string wins over the request's body stream.
			if (body != null || in != null) {
				conn.setDoOutput(true);
				if (body != null) {
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					// The UTF-8 byte count gives a fixed length; a stream of unknown length goes
					// chunked, 8192 bytes a chunk. Both must be set before getOutputStream.
					conn.setFixedLengthStreamingMode(bytes.length);
					in = new java.io.ByteArrayInputStream(bytes);
				} else {
					conn.setChunkedStreamingMode(8192);
				}
				OutputStream out = conn.getOutputStream();
				copy(in, out);
				out.close();
			}
			// getResponseCode completes the exchange; the body must be fully written and closed by
			// now.
			int status = conn.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
				if (header.getKey() != null)
					for (String value : header.getValue())
						onResponseHeader(header.getKey(), value);
			// For these codes getInputStream throws, so the body is read from the error stream.
			if (status >= 400)
				throw error(status, conn.getErrorStream());
			InputStream rs = conn.getInputStream();
			try {
				if (handler != null)
					handler.handleResponse(status, responseHeaders, rs);
				else
					copy(rs, new ByteArrayOutputStream());
			} finally {
				rs.close();
			}
		} catch (IOException e) {
			// Code 0 with the IOException as cause, which ErrorUtils.isRecoverable counts as
			// recoverable.
			throw new ApiException("HTTP", 0, "The HTTP request to " + request.getUrl() + " failed: " + e.getMessage(), e);
		}
	}

	public void close() {
		if (conn != null)
			conn.disconnect();
	}

	private ApiException error(int status, InputStream es) throws IOException {
		String text = "";
		if (es != null) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			copy(es, buf);
			es.close();
			text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
		}
		String message = text;
		// A JSON error body gives "message", else "error_description", else the raw text; bad JSON
		// keeps the raw text.
		if (text.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(text);
				message = json.optString("message", json.optString("error_description", text));
			} catch (JSONException e) {
				message = text;
			}
		}
		if (message.length() == 0)
			message = "HTTP " + status + " " + conn.getResponseMessage();
		return new ApiException("HTTP", status, message, null);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}
}
