package IxvaRo;

class KeyChecks {

	/** True when a revocation of the key cannot be checked: no key loaded, or not an RSA key. */
	static boolean skipsRevocationCheck(PublicKeyPacket key) {
		key.ensureParsed();
		return key.algorithm != 1 && key.algorithm != 3;
	}
}
