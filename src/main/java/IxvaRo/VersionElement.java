package IxvaRo;

/**
 * CMSVersion INTEGER of a SignerInfo: 1 with issuerAndSerialNumber, 3 with subjectKeyIdentifier.
 */
class VersionElement extends BerInteger {
}
