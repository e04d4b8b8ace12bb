package IxvaRo;

/**
 * The version INTEGER that opens a PFX.
 */
class HeaderElement extends BerInteger {
}
