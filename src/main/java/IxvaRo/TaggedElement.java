package IxvaRo;

/**
 * A constructed element with the given tag around the elements added to it.
 */
class TaggedElement extends Asn1Element {
	private final DerOutput items = new DerOutput();

	TaggedElement(int tag) {
		this.tag = tag;
	}

	void add(Asn1Element element) {
		items.write(element.getEncoded());
	}

	@Override
	public byte[] getContent() {
		return items.toByteArray();
	}
}
