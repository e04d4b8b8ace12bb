package IxvaRo;

import java.io.IOException;

/** Tells apart errors that a paged query may get past, as a warning, once it has read the rows it needs. */
public final class ErrorUtils {
	private ErrorUtils() {
	}

	/** True for a server failure (HTTP 5xx), a rate limit (429) or a broken connection. */
	public static boolean isRecoverable(ApiException ex) {
		// Code 0 with an IOException cause is how HttpRequestTask reports a failed connection.
		return ex.getCode() >= 500 || ex.getCode() == 429 || ex.getCause() instanceof IOException;
	}
}
