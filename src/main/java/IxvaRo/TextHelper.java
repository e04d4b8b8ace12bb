package IxvaRo;

public final class TextHelper {

	public static void setLength(StringBuilder sb, int length) {
		sb.setLength(length);
	}

	public static boolean isWhitespace(char c) {
		return Character.isWhitespace(c);
	}
}
