/*
 * Holds the settings for optional encryption. When encryption is off, salt and key both stay null.
 * When it is on, the constructor draws a fresh 32-byte random salt and settles on a 32-byte key:
 * the supplied key, a built-in fallback, or the first 32 bytes of a longer key.
 */
package IxvaRo;

public class EncryptionKeyHolder implements Clearable
{
    public final boolean encrypted;
    public final byte[] salt;
    public final byte[] key;

    /**
     * Built through createDefault because the constructor declares a checked exception; that
     * helper yields null if construction throws.
     */
    public static final EncryptionKeyHolder NO_ENCRYPTION = createDefault();

    private static EncryptionKeyHolder createDefault()
    {
        try
        {
            return new EncryptionKeyHolder(null, false);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public EncryptionKeyHolder(final String key, final boolean encrypted) throws Exception {
        this.encrypted = encrypted;
        if (!this.encrypted) {
            this.salt = null;
            this.key = null;
        }
        else {
            this.salt = CryptoRandom.nextBytes(32);
            byte[] kbytes = null;
            if (!StringUtils.isNullOrEmpty(key)) {
                kbytes = StringUtils.decode(key);
            }
            // Reached when the key text is null or empty, or decoding gave null; if decrypting the
            // built-in value throws, key is left null.
            if (kbytes == null) {
                // Without a supplied key, fall back to the built-in default key
                final byte[] data = { 0, 0, 0, 0, 0, 0, 0 };
                byte[] keyBytes = null;
                try {
                    keyBytes = KeyDecryptor.decrypt(StringUtils.toText(data), "AFQezsApofTvOp4UlY6+rmvLg6pN15a86jOrhqaly/KqMRfVsG9X5tunq0uPofjU");
                } catch (Exception ex2) {}
                this.key = keyBytes;
            }
            else if (kbytes.length == 32) {
                this.key = kbytes;
            }
            else {
                // Exactly 32 bytes was handled above, so shorter keys fail here, e.g. 24 bytes
                // reports 192 bits, while longer ones keep only their first 32 bytes.
                if (kbytes.length <= 32) {
                    throw ErrorFactory.create(ErrorCategory.CORE, "The encryption key length is invalid. The provided key must be {0} bits, but the actual length is {1} bits.", new Object[] { 256, kbytes.length * 8 });
                }
                this.key = new byte[32];
                System.arraycopy(kbytes, 0, this.key, 0, Math.min(kbytes.length, 32));
            }
        }
    }

    @Override
    public void clear() throws Exception
    {
    }
}
