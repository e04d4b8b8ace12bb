package IxvaRo;

import java.util.Hashtable;

/**
 * A 7z folder coder: its method id, its properties and its streams bound by stream index.
 */
abstract class AbstractCoder {

	protected final long methodId;
	protected final Hashtable inputs = new Hashtable();
	protected final Hashtable outputs = new Hashtable();

	protected AbstractCoder(long methodId) {
		this.methodId = methodId;
	}

	/** Pumps the bound input through the coder to the bound output. */
	public abstract void decode() throws CryptoException;

	public abstract void setProperties(byte[] props);

	public void setInputStream(int coderId, InputStreamProvider provider) throws CryptoException {
		inputs.put(Integer.valueOf(coderId), provider);
	}

	public void setOutputStream(int coderId, OutputStreamProvider provider) throws CryptoException {
		outputs.put(Integer.valueOf(coderId), provider);
	}
}
