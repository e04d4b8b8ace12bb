package IxvaRo;

import java.io.InputStream;

/** Base of the stream decorators; a subclass holds and reads the stream it constrains. */
public abstract class ProxyInputStream extends InputStream {
}
