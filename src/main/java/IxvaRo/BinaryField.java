/*
 * Holds a binary field value made of a type code, a file name, a modification time in milliseconds
 * and the raw content bytes. The wire layout is a 1-byte type code, a 1-byte file-name length, the
 * name, a long timestamp, and then the content up to the end. writeValue and readValue use this
 * same order. Getters call ensureLoaded before reading, and setters call markModified only on a
 * real change. The exceptions are appendData, which always marks, and setFileName, which also
 * marks on an empty name.
 */
package IxvaRo;

public class BinaryField extends BaseField {

	private int typeCode;
	private ByteBuffer fileName;
	private long modified;
	private ByteBuffer content;

	public BinaryField() {
		fileName = new ByteBuffer();
		content = new ByteBuffer();
		setFieldType(11);
		// The default code is 'b'. toString prints content as text only for 't' or 'u' and as hex
		// otherwise.
		typeCode = 'b';
		modified = MiscUtils.currentTimeMillis();
	}

	public int getTypeCode() {
		ensureLoaded();
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		if (this.typeCode != typeCode) {
			this.typeCode = typeCode;
			markModified();
		}
	}

	public String getFileName() {
		ensureLoaded();
		return fileName.getString();
	}

	public void setFileName(String fileName) {
		// An empty or null name is always written and marked modified, even when the current name
		// is already empty.
		if (MiscUtils.isEmpty(fileName) || (!this.fileName.equalsString(fileName))) {
			this.fileName.setString(fileName);
			markModified();
		}
	}

	public long getModifiedDate() {
		ensureLoaded();
		return modified;
	}

	public byte[] getData() {
		ensureLoaded();
		return content.getBytes();
	}

	public int getDataLength() {
		ensureLoaded();
		return content.length();
	}

	public void appendData(byte[] b, int length) {
		content.append(b, length);
		markModified();
	}

	@Override
	public int getSqlType() {
		return 2;
	}

	public int parseLength(byte b[]) {
		// The second byte is read as unsigned and 4 is added. For example, b[1] = 0xF0 gives 240 +
		// 4 = 244.
		return (b[1] & 255) + 4;
	}

	@Override
	protected void writeValue(ByteBuffer buffer) throws DriverException {
		writeInt(buffer, typeCode, 1);
		if (fileName.length() <= 0)
			writeInt(buffer, 0, 1);
		else {
			// The length byte counts encoded bytes, not characters, and only one byte is written
			// for it.
			writeInt(buffer, ByteUtils.toBytes(fileName.getString()).length, 1);
			writeString(buffer, fileName.getString());
		}
		writeLong(buffer, modified);
		buffer.write(content.getBytes(), content.length());
	}

	@Override
	protected void readValue() throws DriverException {
		typeCode = readInt(1);
		fileName.clear();
		readString(fileName, readInt(1));
		modified = readLong();
		content.clear();
		readBytes(content, -1);
	}

	@Override
	protected void resetStreams() throws DriverException {
		// Read position and pending length are reset before refilling, so a fill that returns 0 or
		// less leaves pendingLength at 0.
		readOffset = 0;
		pendingLength = 0;
		int bytesRead = fill(stream, 0x20000);
		if (bytesRead > 0)
			pendingLength = bytesRead;
	}

	@Override
	protected void finishRead() throws DriverException {
		// Releases the bytes counted in pendingLength and then zeroes it, so a second call
		// releases 0.
		release(stream, pendingLength);
		pendingLength = 0;
	}

	@Override
	public String toString() {
		super.toString();
		output.append("\r\n\tFormat: ");
		output.append(MiscUtils.formatName(getTypeCode()));
		output.append("\r\n\tFilename: ");
		output.append(getFileName());
		output.append("\r\n\tModification Date: ");
		MiscUtils.appendDate(getModifiedDate(), "dd-MMM-yyyy HH:mm:ss", output);
		output.append("\r\n\tData: ");
		// Streamed or deferred data is not loaded for printing. Only the stream length is shown,
		// and only when streaming.
		if (isStreaming() || isDeferred()) {
			output.append("[Dynamic Data]");
			if (isStreaming()) {
				output.append(", len = ");
				output.append(getStreamLength());
			}
		} else if (getTypeCode() == 't' || getTypeCode() == 'u')
			MiscUtils.appendChars(output, getData(), 0, getDataLength());
		else
			PgpUtils.appendHex(getData(), getDataLength(), output);
		return output.getText();
	}
}
