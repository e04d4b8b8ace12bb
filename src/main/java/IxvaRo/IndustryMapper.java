package IxvaRo;

/** Reduces an industry URN (urn:li:industry:6) to its id. */
public final class IndustryMapper {
	private IndustryMapper() {
	}

	public static String map(String industry) {
		return industry == null ? null : industry.substring(industry.lastIndexOf(':') + 1);
	}
}
