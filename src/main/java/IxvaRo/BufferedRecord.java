package IxvaRo;

/**
 * Collects several byte sections in separate buffers. copyTo moves the non-empty ones into a
 * MessageHeader.
 */
public class BufferedRecord extends RecordBase
{
    private ByteArrayBuffer allb;

    private ByteArrayBuffer allmb;

    private ByteArrayBuffer comb;

    private ByteArrayBuffer comebytes;

    private ByteArrayBuffer fmb;

    private ByteArrayBuffer mb;

    private ByteArrayBuffer miribyte;

    private ByteArrayBuffer nob;

    private ByteArrayBuffer sab;

    private ByteArrayBuffer sb;

    private int msgtype;

    public BufferedRecord()
    {
        allb = new ByteArrayBuffer();
        sb = new ByteArrayBuffer();
        comb = new ByteArrayBuffer();
        allmb = new ByteArrayBuffer();
        mb = new ByteArrayBuffer();
        nob = new ByteArrayBuffer();
        fmb = new ByteArrayBuffer();
        sab = new ByteArrayBuffer();
        comebytes = new ByteArrayBuffer();
        miribyte = new ByteArrayBuffer();
        clearAll();
        msgtype = 0;
    }

    public byte[] getFirstBytes()
    {
        return toBytes(allb);
    }

    public byte[] getFourthBytes()
    {
        return toBytes(comb);
    }

    /**
     * The position is kept in msgtype. Only setPosition changes it, and the constructor starts it
     * at 0.
     */
    public int getPosition()
    {
        return msgtype;
    }

    public byte[] getSecondBytes()
    {
        return toBytes(sb);
    }

    public byte[] getThirdBytes()
    {
        return toBytes(mb);
    }

    public byte[] getFifthBytes()
    {
        return toBytes(nob);
    }

    public byte[] getSixthBytes()
    {
        return toBytes(fmb);
    }

    public byte[] getEighthBytes()
    {
        return toBytes(sab);
    }

    public byte[] getNinthBytes()
    {
        return toBytes(miribyte);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void clearAll()
    {
        allb.reset();
        sb.reset();
        mb.reset();
        comb.reset();
        fmb.reset();
        allmb.reset();
        comebytes.reset();
        miribyte.reset();
        sab.reset();
        nob.reset();
    }

    public void copyTo(MessageHeader header)
    {
        copyTo(header, true);
    }

    /**
     * With full false, only the first and second sections are copied. An empty buffer leaves the
     * matching header field as it was, so earlier values survive.
     */
    public void copyTo(MessageHeader header, boolean full)
    {
        if (allb.size() > 0)
            header.firstBytes = getFirstBytes();
        if (sb.size() > 0)
            header.secondBytes = getSecondBytes();
        if (full)
        {
            if (miribyte.size() > 0)
                header.ninthBytes = getNinthBytes();
            if (mb.size() > 0)
                header.thirdBytes = getThirdBytes();
            if (comb.size() > 0)
                header.fourthBytes = getFourthBytes();
            if (nob.size() > 0)
                header.fifthBytes = getFifthBytes();
            if (fmb.size() > 0)
                header.sixthBytes = getSixthBytes();
            if (sab.size() > 0)
                header.eighthBytes = getEighthBytes();
        }
        // This runs even when no section was copied.
        CryptoUtils.finalizeHeader(header);
    }

    public boolean isEmpty()
    {
        // Only the eight buffers that copyTo can copy are checked. Content in allmb or comebytes
        // does not count.
        return sb.size() <= 0 && allb.size() <= 0 && mb.size() <= 0
            && comb.size() <= 0 && nob.size() <= 0 && fmb.size() <= 0
            && sab.size() <= 0 && miribyte.size() <= 0;
    }

    public void setPosition(int pos)
    {
        msgtype = pos;
    }

    private byte[] toBytes(ByteArrayBuffer m)
    {
        return m.toByteArray();
    }
}
