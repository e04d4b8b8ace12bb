package IxvaRo;

import java.io.InputStream;

/**
 * What one REST call sends: URL, content type, headers and a stream body. The Authorization
 * value comes from AuthHelper; settings that carry APIVersion or useProtocol add the
 * LinkedIn-Version and X-Restli-Protocol-Version headers.
 */
public class HttpRequest {
	private final HeaderMap headers = new HeaderMap();
	private String url;
	private String contentType;
	private InputStream bodyStream;

	public HttpRequest(ParameterMap settings, String authorization) {
		if (!StringUtils.isNullOrEmpty(authorization))
			headers.add("Authorization", authorization);
		if (settings != null) {
			if (!StringUtils.isNullOrEmpty(settings.get("APIVersion")))
				headers.add("LinkedIn-Version", settings.get("APIVersion"));
			if (StringUtils.toBoolean(settings.get("useProtocol"), false))
				headers.add("X-Restli-Protocol-Version", "2.0.0");
		}
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setBodyStream(InputStream bodyStream) {
		this.bodyStream = bodyStream;
	}

	public InputStream getBodyStream() {
		return bodyStream;
	}

	public HeaderMap getHeaders() {
		return headers;
	}
}
