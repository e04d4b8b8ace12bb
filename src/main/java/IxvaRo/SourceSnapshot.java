/*
 * Copies a source's length, type and flags at construction, next to a caller-given offset.
 */
package IxvaRo;

class SourceSnapshot {

	private StreamSource source;
	long length;
	long offset;
	int type;
	boolean readOnly;
	boolean nullable;

	public SourceSnapshot(StreamSource source,
			long offset) {
		this.source = source;
		length = source.getLength();
		this.offset = offset;
		type = source.getType();
		nullable = source.isNullable();
		readOnly = source.isReadOnly();
	}

	public boolean isSpecialSource() {
		// True for SpecialStreamSource instances, including subclasses.
		return (source instanceof SpecialStreamSource);
	}

	public StreamSource getSource() {
		return source;
	}
}
