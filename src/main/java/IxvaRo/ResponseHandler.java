package IxvaRo;

import java.io.InputStream;

/** Consumes the body of a successful HTTP response. */
public interface ResponseHandler {
	void handleResponse(int status, HeaderMap headers, InputStream body) throws ApiException;
}
