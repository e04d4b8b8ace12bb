/*
 * Renders a parameter map as an HTML table with one row per key, between a fixed body header and
 * footer; the header ignores its map and column arguments.
 */
package IxvaRo;

import java.util.Arrays;

class HtmlResultFormatter implements ResultFormatter {

	@Override
	public String footer() throws ApiException {
		return "</body></html>";
	}

	@Override
	public String header(ParameterMap pm, String[] columns) throws ApiException {
		return "<html><body>";
	}

	@Override
	public String buildTable(ParameterMap pm) throws ApiException {
		String html = "<table>";
		String[] keys = pm.getKeys();
		// Sorting gives rows in alphabetical key order.
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			// Each row shows only the value stored under the key plus the suffix #1.
			String value = pm.get(keys[i] + "#1");
			html = html + "<tr><td>" + escapeHtml(keys[i]) + "</td><td>" + escapeHtml(value) + "</td></tr>";
		}
		return html + "</table>";
	}

	/**
	 * Escapes the five HTML-special characters; null input returns null, which string
	 * concatenation then writes as the text null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
