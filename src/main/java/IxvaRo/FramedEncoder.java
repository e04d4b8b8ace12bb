package IxvaRo;

class FramedEncoder extends BaseEncoder
{
  HeaderElement header = new HeaderElement();
  
  PayloadElement payload = new PayloadElement();
  
  ChecksumElement checksum = new ChecksumElement();
  
  private boolean checksumPending = false;
  
  public FramedEncoder()
  {
    tag = 48;
  }
  
  @Override
  public void encode(EncodingBuffer data)
    throws CryptoException
  {
    EncodingBuffer types = new EncodingBuffer();
    header.encode(types);
    payload.encode(types);
    if (checksum.isPresent()) {
      checksum.encode(types);
    }
    types.wrapWithTag(tag);
    data.write(types.toByteArray());
  }
  
  @Override
  protected int decodeContent(byte[] buffer, int pos)
  {
    pos = header.decode(buffer, pos);
    if (!header.decoded) {
      return pos;
    }
    pos = payload.decode(buffer, pos);
    if (!payload.decoded) {
      return pos;
    }
    if (!checksumPending) {
      if (pos >= buffer.length) {
        checksum.setPresent(false);
      } else {
        detectChecksum(buffer, pos);
      }
    }
    if (checksum.isPresent()) {
      pos = checksum.decode(buffer, pos);
    }
    return finishDecode(buffer, pos);
  }
  
  private void detectChecksum(byte[] buffer, int pos)
  {
    if (readTag(buffer, pos) == 48) {
      checksum.setPresent(true);
    }
    checksumPending = true;
  }
}
