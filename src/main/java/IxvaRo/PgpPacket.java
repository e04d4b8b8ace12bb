/*
 * Gives the OpenPGP key and signature packets their own names for the BaseField read and write
 * helpers, and routes BaseField's value encoding and decoding to the abstract encodeBody and
 * decodeBody that each packet supplies.
 */
package IxvaRo;

/**
 * The OpenPGP packet base under the names the key and signature packets use.
 */
public abstract class PgpPacket extends BaseField {
	protected ByteBuffer description = output;

	protected void setPacketTag(int tag) {
		setFieldType(tag);
	}

	protected void ensureParsed() {
		ensureLoaded();
	}

	protected int readValue(int n) {
		return readInt(n);
	}

	protected void readInto(ByteBuffer dst, int n) {
		readBytes(dst, n);
	}

	protected void readKeyId(ByteBuffer dst) {
		readBytes(dst, 8);
	}

	protected void writeValue(ByteBuffer out, int v, int n) {
		writeInt(out, v, n);
	}

	protected void writeBytes(ByteBuffer out, byte[] b, int len) {
		out.append(b, len);
	}

	/**
	 * Subclasses write their packet body in encodeBody; BaseField reaches it through this
	 * writeValue(out).
	 */
	@Override
	protected void writeValue(ByteBuffer out) {
		encodeBody(out);
	}

	@Override
	protected void readValue() {
		decodeBody();
	}

	protected abstract void encodeBody(ByteBuffer out) throws CryptoException;

	protected abstract void decodeBody() throws CryptoException;
}
