package IxvaRo;

/** Receives each row JsonResponseParser reads; the row is the context's current row. */
public interface ChunkedUploadCallback {
	void processInitializeResponse(RestResponse response) throws ApiException;
}
