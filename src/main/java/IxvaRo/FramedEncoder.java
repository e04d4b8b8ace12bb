/*
 * Encodes and decodes a tagged DER structure made of a header, a payload and an optional checksum
 * element. Decoding is incremental: parts are parsed in order, and the method returns early while
 * a part is incomplete so it can be called again with more bytes.
 */
package IxvaRo;

class FramedEncoder extends Asn1Element
{
  HeaderElement header = new HeaderElement();
  
  PayloadElement payload = new PayloadElement();
  
  ChecksumElement checksum = new ChecksumElement();
  
  private boolean checksumChecked = false;
  
  public FramedEncoder()
  {
    tag = 48;
  }
  
  @Override
  public void encode(DerOutput output)
    throws CryptoException
  {
    DerOutput body = new DerOutput();
    header.encode(body);
    payload.encode(body);
    if (checksum.isPresent()) {
      checksum.encode(body);
    }
    body.wrap(tag);
    output.write(body.toByteArray());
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
    // Presence is detected only once, but at the end of the buffer the flag stays unset, so a
    // later call with more bytes looks again.
    if (!checksumChecked) {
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
    checksumChecked = true;
  }
}
