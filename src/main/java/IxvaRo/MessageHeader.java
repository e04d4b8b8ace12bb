package IxvaRo;

/**
 * The parts a BufferedRecord copies out.
 */
public class MessageHeader {
	/**
	 * Each part is held as a byte array, and there is no seventh part.
	 */
	public byte[] firstBytes, secondBytes, thirdBytes, fourthBytes, fifthBytes, sixthBytes, eighthBytes, ninthBytes;
}
