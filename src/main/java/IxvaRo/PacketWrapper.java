/*
 * Models a DER SEQUENCE (tag 48) whose fields follow a CMS SignerInfo layout. The fields are
 * version, a signer identifier chosen by version, digest algorithm, optional [0] signed
 * attributes, signature algorithm, signature value and optional [1] unsigned attributes. encode
 * writes the fields into a separate buffer and wraps them with the sequence tag. decode can be
 * called repeatedly: each field keeps a complete flag, and when one is still incomplete the method
 * returns the offset reached, so a later call resumes at that field. Once parsing finishes, raw
 * copies of the attribute sets are kept for re-encoding.
 */
package IxvaRo;

class PacketWrapper extends Asn1Element
{
    VersionElement version;
    
    IssuerSerial issuerSerial;
    
    SubjectKeyId subjectKeyId;
    
    AlgorithmIdentifier digestAlgorithm;
    
    SignedAttributes signedAttributes;
    
    AlgorithmIdentifier signatureAlgorithm;
    
    SignatureValue signature;
    
    UnsignedAttributes unsignedAttributes;

    /**
     * Static, so shared by every instance; when false, versions other than 1 and 3 are read as if
     * they carried an issuer and serial number instead of throwing.
     */
    public static boolean strictVersionCheck = true;
    
    /**
     * Filled from the parsed attributes after decode when still null; encode writes it only when
     * the matching attribute element is not marked present.
     */
    public TaggedElement rawSignedAttributes;
    
    public TaggedElement rawUnsignedAttributes;
    
    private boolean signedAttributesChecked;
    
    private boolean unsignedAttributesChecked;
    
    public PacketWrapper()
    {
        rawSignedAttributes = null;
        rawUnsignedAttributes = null;
        signedAttributesChecked = false;
        unsignedAttributesChecked = false;
        version = new VersionElement();
        issuerSerial = new IssuerSerial();
        subjectKeyId = new SubjectKeyId();
        digestAlgorithm = new AlgorithmIdentifier();
        signedAttributes = new SignedAttributes();
        signatureAlgorithm = new AlgorithmIdentifier();
        signature = new SignatureValue();
        unsignedAttributes = new UnsignedAttributes();
        // Tags 160 and 161 are the context-specific constructed [0] and [1]; both attribute sets
        // start absent until decode peeks at the input or a caller marks them present.
        super.tag = 48;
        signedAttributes.setPresent(false);
        unsignedAttributes.setPresent(false);
        signedAttributes.tag = 160;
        unsignedAttributes.tag = 161;
    }
    
    @Override
    public void encode(DerOutput output) throws CryptoException
    {
        DerOutput body = new DerOutput();
        version.encode(body);
        if (version.value == 1)
        {
            issuerSerial.encode(body);
        }
        else if (version.value == 3)
        {
            // Tag 128 is the context-specific primitive [0], so the key identifier is written
            // implicitly tagged rather than with its own type tag.
            subjectKeyId.tag = 128;
            subjectKeyId.encode(body);
        }
        digestAlgorithm.encode(body);
        if (signedAttributes.isPresent())
        {
            signedAttributes.setTag(160);
            signedAttributes.encode(body);
        }
        else if (rawSignedAttributes != null)
        {
            body.write(rawSignedAttributes.getEncoded());
        }
        signatureAlgorithm.encode(body);
        signature.encode(body);
        if (unsignedAttributes.isPresent())
        {
            unsignedAttributes.setTag(161);
            unsignedAttributes.encode(body);
        }
        else if (rawUnsignedAttributes != null)
        {
            body.write(rawUnsignedAttributes.getEncoded());
        }
        // Wrapping happens only after every field is in body, so the sequence tag covers all of
        // them.
        body.wrap(tag);
        output.write(body.toByteArray());
    }
    
    @Override
    protected int decode(final byte[] data, int offset)
    {
        if (!version.complete)
        {
            offset = version.parse(data, offset);
            if (!version.complete)
            {
                return offset;
            }
        }
        if (version.value == 1)
        {
            if (!issuerSerial.complete)
            {
                offset = issuerSerial.parse(data, offset);
                if (!issuerSerial.complete)
                {
                    return offset;
                }
            }
        }
        else if (version.value == 3)
        {
            if (!subjectKeyId.complete)
            {
                offset = subjectKeyId.parse(data, offset);
                if (!subjectKeyId.complete)
                {
                    return offset;
                }
            }
        }
        else
        {
            if (PacketWrapper.strictVersionCheck)
            {
                throw new CryptoException(446, "not supported version number");
            }
            if (!issuerSerial.complete)
            {
                offset = issuerSerial.parse(data, offset);
                if (!issuerSerial.complete)
                {
                    return offset;
                }
            }
        }
        if (!digestAlgorithm.complete)
        {
            offset = digestAlgorithm.parse(data, offset);
            if (!digestAlgorithm.complete)
            {
                return offset;
            }
        }
        // The presence check needs at least one byte to peek at; with the input used up the method
        // returns and checks on the next call, and the flag keeps it from running twice.
        if (!signedAttributesChecked)
        {
            if (offset >= data.length)
            {
                return offset;
            }
            checkSignedAttributes(data, offset);
        }
        if (signedAttributes.isPresent() && !signedAttributes.complete)
        {
            offset = signedAttributes.parse(data, offset);
            if (!signedAttributes.complete)
            {
                return offset;
            }
        }
        if (!signatureAlgorithm.complete)
        {
            offset = signatureAlgorithm.parse(data, offset);
            if (!signatureAlgorithm.complete)
            {
                return offset;
            }
        }
        if (!signature.complete)
        {
            offset = signature.parse(data, offset);
            if (!signature.complete)
            {
                return offset;
            }
        }
        // Unsigned attributes are looked for only when bytes remain after the signature; otherwise
        // they stay absent.
        if (offset < data.length)
        {
            if (!unsignedAttributesChecked)
            {
                checkUnsignedAttributes(data, offset);
            }
            if (unsignedAttributes.isPresent() && !unsignedAttributes.complete)
            {
                offset = unsignedAttributes.parse(data, offset);
                if (!unsignedAttributes.complete)
                {
                    return offset;
                }
            }
        }
        // A raw copy is built only when none was set beforehand, wrapping the parsed content under
        // the same tag.
        final int result = finishParse(data, offset);
        if (signedAttributes.isPresent() && signedAttributes.complete && rawSignedAttributes == null)
        {
            rawSignedAttributes = new TaggedElement(160);
            rawSignedAttributes.add(new RawElement(signedAttributes.getContent()));
        }
        if (unsignedAttributes.isPresent() && unsignedAttributes.complete && rawUnsignedAttributes == null)
        {
            rawUnsignedAttributes = new TaggedElement(161);
            rawUnsignedAttributes.add(new RawElement(unsignedAttributes.getContent()));
        }
        return result;
    }
    
    protected void checkSignedAttributes(final byte[] data, final int offset)
    {
        // Signed attributes count as present only when the next tag is exactly 160.
        if (peekTag(data, offset) == 160)
        {
            signedAttributes.setPresent(true);
        }
        else
        {
            signedAttributes.setPresent(false);
        }
        signedAttributesChecked = true;
    }
    
    protected void checkUnsignedAttributes(final byte[] data, final int offset)
    {
        // Masking with 0xA0 accepts any tag with both the context-specific and constructed bits
        // set: 0xA1 & 0xA0 = 0xA0, and so does 0xA0 itself, while a primitive 0x81 gives 0x80 and
        // is treated as absent.
        if ((peekTag(data, offset) & 0xA0) == 0xA0)
        {
            unsignedAttributes.setPresent(true);
        }
        else
        {
            unsignedAttributes.setPresent(false);
        }
        unsignedAttributesChecked = true;
    }
}
