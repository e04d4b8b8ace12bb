package IxvaRo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.tukaani.xz.LZMA2InputStream;
import org.tukaani.xz.UnsupportedOptionsException;

class Lzma2DecoderCoder extends AbstractCoder 
{
    private byte[] properties;
    private InputStream input;
    private OutputStream output;

    public Lzma2DecoderCoder()
    {
        super(33L);
    }

    @Override
    public void decode() throws CryptoException
    {
        try {
            // Only one property byte is accepted, with a value of at most 37. 38 would give 2 <<
            // 30, which overflows an int.
            if (properties.length != 1 || (properties[0] & 0xff) > 37)
                throw new UnsupportedOptionsException("Unsupported LZMA2 properties");
            // The size is (2 or 3) shifted left by half the byte plus 11. A byte of 0 gives 4096,
            // 1 gives 6144, and 37 gives 3 << 29.
            int dictionarySize = 2 | (properties[0] & 1);
            dictionarySize <<= (properties[0] >>> 1) + 11;
            LZMA2InputStream decoder = new LZMA2InputStream(input, dictionarySize);
            byte[] buffer = new byte[1048576];
            int length;
            // Reading stops at end of stream, where read returns -1.
            while ((length = decoder.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, length);
            }
            // Flushes but does not close. The streams belong to their providers.
            output.flush();
        } catch (IOException e) {
            // UnsupportedOptionsException is an IOException, so a bad property byte also arrives
            // as a CryptoException.
            throw new CryptoException(e);
        }
    }

    @Override
    public void setProperties(byte[] props)
    {
        this.properties = props;
    }

    @Override
    public void setInputStream(int coderId, InputStreamProvider inputProvider)
            throws CryptoException
    {
        super.setInputStream(coderId, inputProvider);
        // The base class records the coder id before the stream is taken.
        input = inputProvider.getInputStream();
    }

    @Override
    public void setOutputStream(int coderId, OutputStreamProvider outputProvider)
            throws CryptoException
    {
        super.setOutputStream(coderId, outputProvider);
        output = outputProvider.getOutputStream();
    }
}
