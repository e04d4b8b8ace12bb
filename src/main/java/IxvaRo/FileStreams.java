package IxvaRo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Opens the LocalFile streams of the file procedures; mode bit 2 buffers the stream. */
public final class FileStreams {
	private FileStreams() {
	}

	public static InputStream openInput(RestResponse context, String path, int mode) throws ApiException {
		try {
			InputStream in = new FileInputStream(path);
			// Only bit 2 of mode is read here; other bits change nothing.
			return (mode & 2) != 0 ? new BufferedInputStream(in) : in;
		} catch (IOException e) {
			throw ErrorFactory.create("Cannot open the file '{0}': {1}", path, e.getMessage());
		}
	}

	public static OutputStream openOutput(RestResponse context, String path, int mode) throws ApiException {
		try {
			// FileOutputStream creates the file, or truncates an existing one.
			OutputStream out = new FileOutputStream(path);
			return (mode & 2) != 0 ? new BufferedOutputStream(out) : out;
		} catch (IOException e) {
			throw ErrorFactory.create("Cannot open the file '{0}': {1}", path, e.getMessage());
		}
	}

	/** Closes a LocalFile stream; a buffered output stream writes its last bytes here, so a failure is an error. */
	public static void close(Closeable stream) throws ApiException {
		try {
			// A null stream is a no-op, so close may run after a failed open.
			if (stream != null)
				stream.close();
		} catch (IOException e) {
			throw ErrorFactory.create("Cannot close the file: {0}", e.getMessage());
		}
	}
}
