package IxvaRo;

class FramedEncoder extends Asn1Element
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
  public void encode(DerOutput data)
    throws CryptoException
  {
    DerOutput types = new DerOutput();
    header.encode(types);
    payload.encode(types);
    if (checksum.isPresent()) {
      checksum.encode(types);
    }
    types.wrap(tag);
    data.write(types.toByteArray());
  }
  
  @Override
  protected int decode(byte[] buffer, int pos)
  {
    pos = header.parse(buffer, pos);
    if (!header.complete) {
      return pos;
    }
    pos = payload.parse(buffer, pos);
    if (!payload.complete) {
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
      pos = checksum.parse(buffer, pos);
    }
    return finishParse(buffer, pos);
  }
  
  private void detectChecksum(byte[] buffer, int pos)
  {
    if (peekTag(buffer, pos) == 48) {
      checksum.setPresent(true);
    }
    checksumPending = true;
  }
}
