/*
 * Holds a public key with an optional revocation signature and tracks whether that signature was
 * checked. applyRevocation loads packet bytes into the fields this object owns and resets
 * revocationState to 1. checkRevocation then sets the state to 2 after verifying, to 4 when the
 * key skips the check, or to 0 when the issuer differs.
 */
package IxvaRo;

class RevocableKey extends BaseKey implements Cloneable
{
  private SignaturePacket revocationSignature = new SignaturePacket();
  private PublicKeyPacket publicKey = new PublicKeyPacket();
  private int revocationState = 1;
  private ByteBuffer fingerprintBuffer = new ByteBuffer();
  private ByteBuffer keyIdBuffer = new ByteBuffer();
  
  public RevocableKey()
  {
    publicKey.reset();
    revocationSignature.reset();
  }
  
  void applyRevocation(SignaturePacket signature, PublicKeyPacket key)
  {
    // A null signature leaves the stored revocation signature unchanged, while key must be
    // non-null.
    if (signature != null)
    {
      revocationSignature.load(signature.getBuffer(), signature.getLength());
    }
    
    publicKey.load(key.getBuffer(), key.getLength());
    revocationState = 1;
  }
  
  public boolean isRevoked()
  {
    return revocationSignature.getType() == 32;
  }
  
  public PublicKeyPacket getPublicKey()
  {
    return publicKey;
  }
  
  public void setRevocationState(int s)
  {
    revocationState = s;
  }
  
  public void writeKeyId(ByteBuffer sb)
  {
    sb.append(publicKey.getKeyIdBytes(), 8);
  }
  
  public String getKeyIdHex()
  {
	keyIdBuffer.clear();
    PgpUtils.appendHex(publicKey.getKeyIdBytes(), 8, keyIdBuffer);

    return keyIdBuffer.getText();
  }
  
  public int getKeyId()
  {
    return publicKey.getKeyIdValue();
  }
  
  public void writeCreationTime(ByteBuffer buffer)
  {
    buffer.appendValue(publicKey.getCreationTime());
  }
  
  public void addUserId(String s, ByteBuffer buffer)
  {
    revocationSignature.addUserId(s, buffer);
  }
  
  public boolean isExpiredAt(long timeInMillis)
  {
    // An expiration time of 0 means no expiry; otherwise the key is expired at or after that time,
    // so a limit of 1000 checked at 1000 is expired.
    long l = publicKey.getExpirationTime();
    return l != 0 && l <= timeInMillis;
  }
  
  public void checkRevocation(SignaturePacket signature)
  {
    // States 2 and 4 are final, so a verified or skipped key is not checked again, while states 0
    // and 1 are rechecked.
    if ((revocationState == 2) || (revocationState == 4)) {
      return;
    }
    if (KeyChecks.skipsRevocationCheck(publicKey))
    {
      revocationState = 4;
    }
    else
    {
      ByteBuffer b = new ByteBuffer();
      signature.writeIssuerKeyId(b);
      if (b.matches(publicKey.getKeyIdBytes(), 8)) {
        if (publicKey.verify(signature, revocationSignature)) {
          revocationState = 2;
        } else {
          throw new CryptoException(119, "Revocation signature is not valid.");
        }
      } else {
        revocationState = 0;
      }
    }
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    RevocableKey obj = new RevocableKey();
    // applyRevocation sets the state to 1, so the source's state is restored afterwards.
    obj.applyRevocation(revocationSignature, publicKey);
    obj.setRevocationState(revocationState);
    return obj;
  }
}
