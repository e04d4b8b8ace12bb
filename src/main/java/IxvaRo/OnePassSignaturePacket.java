/*
 * Models a one-pass signature packet (tag 4): typed fields are filled from the packet body by
 * decodeBody and written back by encodeBody in the same byte order. Getters call ensureParsed
 * before reading a field, so reads see decoded values. Setters store a value and call markModified
 * only when it differs from the current one. Version 3 bodies carry a key id, while version 6
 * bodies carry a salt sized by the hash algorithm plus a 32-byte fingerprint.
 */
package IxvaRo;

public class OnePassSignaturePacket extends PgpPacket
{
    private int version;
    
    private int signatureType;
    
    private int publicKeyAlgorithm;
    
    private int hashAlgorithm;
    
    private ByteBuffer keyId;
    
    private ByteBuffer salt;
    
    private ByteBuffer fingerprint;
    
    private boolean nested;
    
    /**
     * Defaults describe a version 3 packet with an empty key id, so encodeBody throws until
     * setKeyId supplies one.
     */
    public OnePassSignaturePacket() {
        keyId = new ByteBuffer();
        salt = new ByteBuffer();
        fingerprint = new ByteBuffer();
        setPacketTag(4);
        this.version = 3;
        this.signatureType = 0;
        this.publicKeyAlgorithm = 1;
        this.hashAlgorithm = 2;
        this.nested = false;
    }
    
    public int getVersion() {
        this.ensureParsed();
        return this.version;
    }
    
    public void setVersion(final int version) {
        if (this.version != version) {
            this.version = version;
            this.markModified();
        }
    }
    
    public int getSignatureType() {
        this.ensureParsed();
        return this.signatureType;
    }
    
    public void setSignatureType(final int signatureType) {
        if (this.signatureType != signatureType) {
            this.signatureType = signatureType;
            this.markModified();
        }
    }
    
    public int getPublicKeyAlgorithm() {
        this.ensureParsed();
        return this.publicKeyAlgorithm;
    }
    
    public void setPublicKeyAlgorithm(final int publicKeyAlgorithm) {
        if (this.publicKeyAlgorithm != publicKeyAlgorithm) {
            this.publicKeyAlgorithm = publicKeyAlgorithm;
            this.markModified();
        }
    }
    
    public int getHashAlgorithm() {
        this.ensureParsed();
        return this.hashAlgorithm;
    }
    
    public void setHashAlgorithm(final int hashAlgorithm) {
        if (this.hashAlgorithm != hashAlgorithm) {
            this.hashAlgorithm = hashAlgorithm;
            this.markModified();
        }
    }
    
    public byte[] getKeyId() {
        this.ensureParsed();
        return this.keyId.getBytes();
    }
    
    /**
     * The offset selects where in src the key id starts; an equal key id leaves the modified state
     * untouched.
     */
    public void setKeyId(final byte[] src, final int offset) {
        if (!this.keyId.matches(src, offset)) {
            this.keyId.setBytes(src, offset);
            this.markModified();
        }
    }
    
    public void setFingerprint(final byte[] src, final int offset) {
        if (!this.fingerprint.matches(src, offset)) {
            this.fingerprint.setBytes(src, offset);
            this.markModified();
        }
    }
    
    public byte[] getSalt() {
        this.ensureParsed();
        return salt.getBytes();
    }
    
    public void setSalt(final byte[] src, final int offset) {
        if (!salt.matches(src, offset)) {
            salt.setBytes(src, offset);
            this.markModified();
        }
    }
    
    public boolean isNested() {
        this.ensureParsed();
        return this.nested;
    }
    
    public void setNested(final boolean nested) {
        if (this.nested != nested) {
            this.nested = nested;
            this.markModified();
        }
    }
    
    /**
     * Hash algorithm is written before public-key algorithm, the same order decodeBody reads them
     * in; swapping either side would mix the two values up.
     */
    @Override
    protected void encodeBody(final ByteBuffer output) throws CryptoException {
        this.writeValue(output, this.version, 1);
        this.writeValue(output, this.signatureType, 1);
        this.writeValue(output, this.hashAlgorithm, 1);
        this.writeValue(output, this.publicKeyAlgorithm, 1);
        // Any version other than 3 takes the salted layout of the else branch, matching the
        // version 6 branch of decodeBody.
        if (this.version == 3) {
            if (this.keyId.length() <= 0) {
                throw new CryptoException(114, PgpUtils.getErrorMessage(114));
            }
            this.writeBytes(output, this.keyId.getBytes(), this.keyId.length());
        }
        else {
            // A salt whose length differs from the size for the current hash is replaced with
            // random bytes, so a salt from setSalt survives only if its size fits; for example,
            // changing the hash algorithm after setting a salt of the old size causes a new random
            // salt of the new size.
            final int saltSize = PgpUtils.getSaltSize(this.hashAlgorithm);
            if (this.salt.length() != saltSize) {
                this.salt.clear();
                PgpUtils.fillRandom(this.salt, saltSize);
            }
            this.writeValue(output, saltSize, 1);
            output.append(this.salt.getBytes(), saltSize);
            if (this.fingerprint.length() != 32) {
                throw new CryptoException(114, PgpUtils.getErrorMessage(114));
            }
            output.append(this.fingerprint.getBytes(), this.fingerprint.length());
        }
        // The stored flag is inverted on the wire: nested true writes 0, false writes 1, and
        // decodeBody reverses this.
        this.writeValue(output, this.nested ? 0 : 1, 1);
    }
    
    @Override
    protected void decodeBody() throws CryptoException {
        this.version = this.readValue(1);
        // Only versions 3 and 6 are accepted; anything else stops decoding before further bytes
        // are read.
        if (this.version != 3 && this.version != 6) {
            throw new CryptoException(108, "Unsupport version of One-Pass Signature Packet.");
        }
        this.signatureType = this.readValue(1);
        this.hashAlgorithm = this.readValue(1);
        this.publicKeyAlgorithm = this.readValue(1);
        if (this.version == 6) {
            // The salt length byte must equal the size the hash algorithm requires, otherwise the
            // packet is rejected before the salt is read.
            final int saltSize = this.readValue(1);
            if (PgpUtils.getSaltSize(this.hashAlgorithm) != saltSize) {
                throw new CryptoException(105, "Invalid packet. The salt size MUST match the value defined for the hash algorithm.");
            }
            // Buffers are cleared first so bytes from an earlier decode or a setter are not kept
            // alongside the new data.
            this.salt.clear();
            this.readInto(this.salt, saltSize);
            this.fingerprint.clear();
            this.readBytes(this.fingerprint, 32);
        }
        else {
            this.keyId.clear();
            this.readKeyId(this.keyId);
        }
        this.nested = (this.readValue(1) == 0);
    }
    
    @Override
    public String toString() {
        // The superclass call is made for its effect on description, which the lines below extend;
        // its return value is discarded.
        super.toString();
        this.description.appendText("\r\n\tVersion: ");
        this.description.appendNumber(this.getVersion());
        this.description.appendText("\r\n\tSignature Type: ");
        this.description.appendNumber(this.getSignatureType());
        this.description.appendText(", ");
        this.description.appendText(PgpUtils.getSignatureTypeName(this.getSignatureType()));
        this.description.appendText("\r\n\tHash Algorithm: ");
        this.description.appendText(PgpUtils.getHashAlgorithmName(this.getHashAlgorithm()));
        this.description.appendText("\r\n\tPublic-key Algorithm: ");
        this.description.appendText(PgpUtils.getPublicKeyAlgorithmName(this.getPublicKeyAlgorithm()));
        if (this.version == 3) {
            this.description.appendText("\r\n\tKeyId: ");
            // Only the first 8 bytes of the key id are printed.
            PgpUtils.appendHex(this.getKeyId(), 8, this.description);
        }
        else {
            this.description.appendText("\r\n\tSalt: ");
            PgpUtils.appendHex(this.salt.getBytes(), this.salt.length(), this.description);
            this.description.appendText("\r\n\tFingerprint: ");
            PgpUtils.appendHex(this.fingerprint.getBytes(), this.fingerprint.length(), this.description);
        }
        this.description.appendText("\r\n\tNested: ");
        this.description.appendText(this.isNested() ? "True" : "False");
        return this.description.build();
    }
    
    /**
     * Draws fresh random bytes of the salt size for the given hash without touching any packet,
     * letting callers build a salt that encodeBody will keep.
     */
    public static byte[] saltForHash(final int hashAlgorithm) {
        final int size = PgpUtils.getSaltSize(hashAlgorithm);
        return CryptoUtils.randomBytes(size);
    }
}
