package IxvaRo;

class PacketWrapper extends Asn1Element
{
    VersionElement header;
    
    IssuerSerial issuerSerial;
    
    SubjectKeyId subjectKeyId;
    
    AlgorithmIdentifier digestAlgorithm;
    
    SignedAttributes signedAttributes;
    
    AlgorithmIdentifier signatureAlgorithm;
    
    SignatureValue signature;
    
    UnsignedAttributes unsignedAttributes;

    public static boolean strictVersionCheck = true;
    
    public TaggedElement subpacket160;
    
    public TaggedElement subpacket161;
    
    private boolean subpacket160Read;
    
    private boolean subpacket161Read;
    
    public PacketWrapper()
    {
        subpacket160 = null;
        subpacket161 = null;
        subpacket160Read = false;
        subpacket161Read = false;
        header = new VersionElement();
        issuerSerial = new IssuerSerial();
        subjectKeyId = new SubjectKeyId();
        digestAlgorithm = new AlgorithmIdentifier();
        signedAttributes = new SignedAttributes();
        signatureAlgorithm = new AlgorithmIdentifier();
        signature = new SignatureValue();
        unsignedAttributes = new UnsignedAttributes();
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
        header.encode(body);
        if (header.value == 1)
        {
            issuerSerial.encode(body);
        }
        else if (header.value == 3)
        {
            subjectKeyId.tag = 128;
            subjectKeyId.encode(body);
        }
        digestAlgorithm.encode(body);
        if (signedAttributes.isPresent())
        {
            signedAttributes.setTag(160);
            signedAttributes.encode(body);
        }
        else if (subpacket160 != null)
        {
            body.write(subpacket160.getEncoded());
        }
        signatureAlgorithm.encode(body);
        signature.encode(body);
        if (unsignedAttributes.isPresent())
        {
            unsignedAttributes.setTag(161);
            unsignedAttributes.encode(body);
        }
        else if (subpacket161 != null)
        {
            body.write(subpacket161.getEncoded());
        }
        body.wrap(tag);
        output.write(body.toByteArray());
    }
    
    @Override
    protected int decode(final byte[] data, int offset)
    {
        if (!header.complete)
        {
            offset = header.parse(data, offset);
            if (!header.complete)
            {
                return offset;
            }
        }
        if (header.value == 1)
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
        else if (header.value == 3)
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
        if (!subpacket160Read)
        {
            if (offset >= data.length)
            {
                return offset;
            }
            readSubpacket160(data, offset);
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
        if (offset < data.length)
        {
            if (!subpacket161Read)
            {
                readSubpacket161(data, offset);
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
        final int result = finishParse(data, offset);
        if (signedAttributes.isPresent() && signedAttributes.complete && subpacket160 == null)
        {
            subpacket160 = new TaggedElement(160);
            subpacket160.add(new RawElement(signedAttributes.getContent()));
        }
        if (unsignedAttributes.isPresent() && unsignedAttributes.complete && subpacket161 == null)
        {
            subpacket161 = new TaggedElement(161);
            subpacket161.add(new RawElement(unsignedAttributes.getContent()));
        }
        return result;
    }
    
    protected void readSubpacket160(final byte[] data, final int offset)
    {
        if (peekTag(data, offset) == 160)
        {
            signedAttributes.setPresent(true);
        }
        else
        {
            signedAttributes.setPresent(false);
        }
        subpacket160Read = true;
    }
    
    protected void readSubpacket161(final byte[] data, final int offset)
    {
        if ((peekTag(data, offset) & 0xA0) == 0xA0)
        {
            unsignedAttributes.setPresent(true);
        }
        else
        {
            unsignedAttributes.setPresent(false);
        }
        subpacket161Read = true;
    }
}
