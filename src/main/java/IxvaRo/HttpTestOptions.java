/*
 * Holds the flags and filter strings for one HTTP test run, built from a comma-separated option
 * string. parse reads the test file, if it exists, to choose the line separator, and records the
 * file and test names. It then turns each recognised option token into a flag or a value. toString
 * writes the set flags and non-empty strings back as a comma-separated list using the same token
 * names, adding the line separator and file path.
 */
package IxvaRo;

import java.io.File;

public class HttpTestOptions {

	public boolean statusCode;
	public boolean statusMessage;
	public boolean responseHeaders;
	public boolean requestHeaders;
	public boolean responseLines;
	public boolean requestLines;
	public boolean validateUrl;
	public boolean validateHttpMethod;
	/**
	 * Null means unset; neither parse nor toString touches this field or validateStatusLine, so
	 * any value comes from direct assignment.
	 */
	public Boolean validateStatusCode = null;
	public Boolean validateStatusLine = null;
	public boolean caseInsensitive;
	public boolean ignoreOrder;
	public boolean validateRequestHeaders;
	public boolean encodeRequest;
	public boolean encodeResponse;
	public boolean resetConnection;
	public boolean interrupted;
	/**
	 * The skip lists hold the raw text after the option's '=' prefix; parse does not split them
	 * further.
	 */
	public String skipHeaders;
	public String skipUrlParameters;
	public String skipRequestElements;
	/**
	 * Set by parse to CRLF or LF, depending on the test file's content.
	 */
	public String lineSeparator;
	public String httpTestFile;
	public String testName;
	public String extraX;
	public String extraY;
	public String extraZ;

	public TestStats stats = new TestStats();

	/**
	 * Starts empty rather than null like the other strings, so toString omits it until a
	 * TokenMask= option sets it.
	 */
	public String tokenMask = "";

	/**
	 * Returns a new object; a missing test file is not an error and only leaves the separator at
	 * CRLF.
	 */
	public static HttpTestOptions parse(String httpTestFile, String testName, String options) throws ApiException {
		String fileData = null;

		HttpTestOptions newVal = new HttpTestOptions();

		boolean fileExists = StringUtils.exists(new File(httpTestFile));
		if (fileExists)
			fileData = StringUtils.readFile(httpTestFile, "utf-8");

		newVal.lineSeparator = "\r\n";
		// LF is chosen only when the file has an LF and no CRLF anywhere: "a\nb" gives LF, while
		// "a\r\nb\n" and a missing file keep CRLF.
		if ((fileExists && (fileData.contains("\r\n") == false && fileData.contains("\n") == true)))
			newVal.lineSeparator = "\n";

		newVal.httpTestFile = httpTestFile;
		newVal.testName = testName;

		// With no options, only the two line comparisons are switched on; any non-empty option
		// string leaves them off unless it lists them.
		if (StringUtils.isEmpty(options)) {
			newVal.requestLines = newVal.responseLines = true;
			return newVal;
		}

		// Unknown tokens are ignored, and a repeated value option overwrites the earlier one.
		String[] chunks = StringUtils.split(options, ",");

		for (String chunk : chunks) {
			// At most one flag or value is set per token. Prefixed options keep everything after
			// the '='; for example, "TokenMask=abc" gives substring(10) = "abc", where 10 is the
			// length of "TokenMask=".
			if (StringUtils.equalsIgnoreCase(chunk, "StatusCode"))
				newVal.statusCode = true;
			if (StringUtils.equalsIgnoreCase(chunk, "StatusMessage"))
				newVal.statusMessage = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "RequestHeaders"))
				newVal.requestHeaders = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ResponseHeaders"))
				newVal.responseHeaders = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "RequestLines"))
				newVal.requestLines = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ResponseLines"))
				newVal.responseLines = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ValidateUrl"))
				newVal.validateUrl = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ValidateHttpMethod"))
				newVal.validateHttpMethod = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ValidateRequestHeaders"))
				newVal.validateRequestHeaders = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "IgnoreOrder"))
				newVal.ignoreOrder = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "CaseInsensitive"))
				newVal.caseInsensitive = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "EncodeRequest"))
				newVal.encodeRequest = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "EncodeResponse"))
				newVal.encodeResponse = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "ResetConnection"))
				newVal.resetConnection = true;
			else if (StringUtils.equalsIgnoreCase(chunk, "Interrupted"))
				newVal.interrupted = true;
			else if (StringUtils.startsWith(chunk, "TokenMask=", true))
				newVal.tokenMask = chunk.substring(10);
			else if (StringUtils.startsWith(chunk, "SkipURLParameters=", true))
				newVal.skipUrlParameters = chunk.substring(18);
			else if (StringUtils.startsWith(chunk, "SkipRequestElements=", true))
				newVal.skipRequestElements = chunk.substring(20);
			else if (StringUtils.startsWith(chunk, "SkipHeaders=", true))
				newVal.skipHeaders = chunk.substring(12);
		}

		return newVal;
	}

	@Override
	public String toString() {
		// The output order is fixed by the checks below, not by the order the options were given.
		// Because parse always sets lineSeparator, its output always contains LineSeparator=.
		StringBuilder valueBuilder = new StringBuilder();

		// No separator is needed here, because the buffer is still empty.
		if (statusCode)
			valueBuilder.append("StatusCode");

		if (statusMessage) {
			appendSeparator(valueBuilder);
			valueBuilder.append("StatusMessage");
		}

		if (requestHeaders) {
			appendSeparator(valueBuilder);
			valueBuilder.append("RequestHeaders");
		}

		if (responseHeaders) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ResponseHeaders");
		}

		if (requestLines) {
			appendSeparator(valueBuilder);
			valueBuilder.append("RequestLines");
		}

		if (responseLines) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ResponseLines");
		}

		if (validateUrl) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ValidateUrl");
		}

		if (validateHttpMethod) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ValidateHttpMethod");
		}

		if (ignoreOrder) {
			appendSeparator(valueBuilder);
			valueBuilder.append("IgnoreOrder");
		}

		if (validateRequestHeaders) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ValidateRequestHeaders");
		}

		if (caseInsensitive) {
			appendSeparator(valueBuilder);
			valueBuilder.append("CaseInsensitive");
		}

		if (encodeRequest) {
			appendSeparator(valueBuilder);
			valueBuilder.append("EncodeRequest");
		}

		if (encodeResponse) {
			appendSeparator(valueBuilder);
			valueBuilder.append("EncodeResponse");
		}

		if (resetConnection) {
			appendSeparator(valueBuilder);
			valueBuilder.append("ResetConnection");
		}

		if (interrupted) {
			appendSeparator(valueBuilder);
			valueBuilder.append("Interrupted");
		}

		// The separator is appended as the actual CR/LF characters, not an escaped form.
		if (StringUtils.isEmpty(lineSeparator) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("LineSeparator=").append(lineSeparator);
		}

		if (StringUtils.isEmpty(httpTestFile) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("HttpTestFile=").append(httpTestFile);
		}

		if (StringUtils.isEmpty(skipHeaders) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("SkipHeaders=").append(skipHeaders);
		}

		if (StringUtils.isEmpty(tokenMask) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("TokenMask=").append(tokenMask);
		}

		if (StringUtils.isEmpty(skipUrlParameters) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("SkipURLParameters=").append(skipUrlParameters);
		}

		if (StringUtils.isEmpty(skipRequestElements) == false) {
			appendSeparator(valueBuilder);
			valueBuilder.append("SkipRequestElements=").append(skipRequestElements);
		}

		return valueBuilder.toString();
	}

	/**
	 * Adds a comma only after something has been written, so the first token gets no leading
	 * comma.
	 */
	private void appendSeparator(StringBuilder valueBuilder) {
		if (valueBuilder.length() > 0)
			valueBuilder.append(",");
	}
}
