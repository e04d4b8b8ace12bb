package IxvaRo;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class SmallPartsTest {

	@Test
	public void textParts() throws Exception {
		ParameterMap pm = new ParameterMap();
		pm.add("b<", "1");
		pm.add("a", "x & \"y\" 'z'>");
		// "a" comes before "b<" although added later. Names and values are HTML-escaped, with ' as
		// &#39;.
		assertEquals("<table><tr><td>a</td><td>x &amp; &quot;y&quot; &#39;z&#39;&gt;</td></tr><tr><td>b&lt;</td><td>1</td></tr></table>",
				new HtmlResultFormatter().buildTable(pm));

		HeaderParameters hp = new HeaderParameters();
		// A leading word, then name="value" pairs. An unquoted value is refused.
		assertTrue(hp.parse("attachment filename=\"ab.txt\" size=\"12\""));
		assertEquals("[attachment filename=\"ab.txt\" size=\"12\"]", hp.toString());
		assertFalse(new HeaderParameters().parse("x a=b"));

		HeaderMap hm = new HeaderMap();
		hm.add("Content-Type", "a");
		hm.add("content-type", "b");
		// Names match case-insensitively, and values keep add order.
		assertEquals(Arrays.asList("a", "b"), hm.getValues("CONTENT-TYPE"));
		assertEquals("content-type: a\r\ncontent-type: b\r\n", hm.toString());
		hm.clear();
		// After clear, getValues gives null rather than an empty list.
		assertNull(hm.getValues("content-type"));
		assertTrue(hm.getKeys().isEmpty());

		// Whitespace runs collapse to one space and the ends are trimmed. Null gives "".
		assertEquals("a b", new StringFunctionEvaluator().evaluate(" a \n\t b ", null));
		assertEquals("", new StringFunctionEvaluator().evaluate(null, null));
		assertEquals('*', new IndexedPasswordField(1).getEchoChar());
	}

	@Test
	public void httpTestOptions() throws Exception {
		File f = File.createTempFile("http", ".txt");
		Files.write(f.toPath(), "GET /\n".getBytes());
		// Option names are case-insensitive, and toString uses a fixed order. The line separator
		// comes from the file, here "\n".
		HttpTestOptions o = HttpTestOptions.parse(f.getPath(), "t", "statuscode,ResponseHeaders,TokenMask=k,SkipHeaders=Date");
		assertEquals("StatusCode,ResponseHeaders,LineSeparator=\n,HttpTestFile=" + f.getPath() + ",SkipHeaders=Date,TokenMask=k", o.toString());
		f.delete();
		// With the file gone, the separator falls back to "\r\n" and the request and response
		// lines are on.
		o = HttpTestOptions.parse(f.getPath(), "t", "");
		assertTrue(o.requestLines && o.responseLines && !o.statusCode);
		assertEquals("\r\n", o.lineSeparator);
	}

	@Test
	public void nullBehavior() {
		// Names are comma-separated, case-insensitive and may have spaces. A half left unset takes
		// the default.
		NullBehavior b = NullBehavior.parseWithNullDefault("ignoreininsert, READASEMPTY");
		assertEquals("IGNOREININSERT", b.getInsertName());
		assertEquals("UPDATETONULL", b.getUpdateName());
		b = NullBehavior.parseWithEmptyDefault("UpdateToNull");
		assertEquals("INSERTASEMPTY", b.getInsertName());
		assertEquals("UPDATETONULL", b.getUpdateName());
		// A result equal to a preset is that shared instance.
		assertSame(NullBehavior.NULL_BEHAVIOR, NullBehavior.parseWithNullDefault("InsertAsEmpty,IgnoreInInsert"));
		assertSame(NullBehavior.EMPTY_BEHAVIOR, NullBehavior.parseWithEmptyDefault(null));
	}

	@Test
	public void encryptionKeyLength() throws Exception {
		// 40 octets are decoded and only the first 32 kept: k[31] = 7 stays, k[32] = 9 is dropped.
		byte[] k = new byte[40];
		k[31] = 7;
		k[32] = 9;
		byte[] key = new EncryptionKeyHolder(java.util.Base64.getEncoder().encodeToString(k), true).key;
		assertArrayEquals(Arrays.copyOf(k, 32), key);
		try {
			// 22 Base64 characters plus "==" decode to 16 octets, 128 bits, which is refused.
			new EncryptionKeyHolder("AAAAAAAAAAAAAAAAAAAAAA==", true);
			fail();
		} catch (ApiException e) {
			assertEquals("The encryption key length is invalid. The provided key must be 256 bits, but the actual length is 128 bits.", e.getMessage());
		}
		try {
			new EncryptionKeyHolder("AAAAA", true);
			fail();
		} catch (ApiException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("The value is not valid Base64"));
		}
	}

	@Test
	public void cachesAndErrors() throws Exception {
		LruCache<String, Integer> lru = new LruCache<String, Integer>(2);
		lru.put("a", 1);
		lru.put("b", 2);
		// Reading "a" makes it recent, so putting "c" evicts "b".
		assertEquals(1, (int) lru.get("a"));
		lru.put("c", 3);
		assertFalse(lru.containsKey("b"));
		Integer[] out = new Integer[1];
		assertTrue(lru.getIntoArray("a", out) && out[0] == 1);
		assertFalse(lru.getIntoArray("b", out));

		// {0} is filled from the arguments, and the code is passed through.
		ApiException e = ErrorMessages.createError(ErrorCategory.BULK, 7, "Row {0} failed.", 3);
		assertEquals(7, e.getCode());
		assertEquals("Row 3 failed.", e.getMessage());

		final int[] calls = { 0 };
		final TableName t = new TableName(null, null, "Comments");
		MetaDataProvider p = new MetaDataProvider() {
			public ColumnInfo[] getColumns(String catalog, String schema, String table) {
				calls[0]++;
				return new ColumnInfo[] { new ColumnInfo(t, "Id", Types.VARCHAR, 10), new ColumnInfo(t, "Text", Types.VARCHAR, 10),
						new ColumnInfo(t, "Dup", Types.VARCHAR, 1), new ColumnInfo(t, "dup", Types.VARCHAR, 2) };
			}
		};
		ColumnMetaDataCache cache = new ColumnMetaDataCache(p, NullLogger.getInstance());
		// Column names match case-insensitively, and the metadata is fetched once per cache.
		assertEquals("Text", cache.findColumn(new ColumnReference(t, "TEXT")).getColumnName());
		assertEquals("Id", cache.findColumn(new ColumnReference(t, "Id")).getColumnName());
		assertEquals(1, calls[0]);
		// "Dup" and "dup" differ only in case, so the lookup gives null.
		assertNull(new ColumnMetaDataCache(p, NullLogger.getInstance()).findColumn(new ColumnReference(t, "Dup")));
	}

	@Test
	public void valuesAndExpressions() throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		DriverConnection conn = new DriverConnection("jdbc:linkedin:", props, null);
		ColumnInfo col = new ColumnInfo(null, "N", Types.INTEGER, 4);
		assertEquals(42, ColumnConvertingWrapper.create(conn, col).convert("42", Types.VARCHAR, -1));
		col.setAttribute("IsUnsigned", "true");
		// With IsUnsigned the value is a Long, since 5000000000 exceeds the int range.
		assertEquals(5000000000L, ColumnConvertingWrapper.create(conn, col).convert("5000000000", Types.VARCHAR, -1));
		// A timestamp converts to its epoch milliseconds.
		assertEquals(1000L, ColumnConvertingWrapper.create(conn, col).convert(new Timestamp(1000), Types.TIMESTAMP, 0));
		// A binary column leaves the string as given.
		assertEquals("QQ", ColumnConvertingWrapper.create(conn, new ColumnInfo(null, "B", Types.VARBINARY, 4)).convert("QQ", Types.VARCHAR, -1));

		DefaultSettings s = new DefaultSettings();
		s.threshold = 5;
		// The clone keeps threshold 5 and the default capacity 384.
		DefaultSettings c = (DefaultSettings) s.clone();
		assertTrue(c != s && c.capacity == 384 && c.threshold == 5);

		final int[] calls = { 0 };
		class Number implements ExpressionValue {
			final int n;

			Number(int n) {
				this.n = n;
			}

			public ExpressionValue negate() {
				return new Number(-n);
			}
		}
		Expression operand = new Expression() {
			public ExpressionValue evaluate(EvaluationContext ctx) {
				return new Number(++calls[0]);
			}
		};
		// The operand is evaluated anew on each call (1, then 2), not cached.
		NegateExpression neg = new NegateExpression(null, Arrays.asList(operand));
		assertEquals(-1, ((Number) neg.evaluate(null)).n);
		assertEquals(-2, ((Number) neg.evaluate(null)).n);
	}

	@Test
	public void failedLastWriteAndQuotedJsonText() throws Exception {
		// /dev/full takes the writes into the buffer but fails on flush, so close must report the
		// failure.
		java.io.OutputStream out = FileStreams.openOutput(null, "/dev/full", 2);
		out.write(new byte[10]);
		try {
			FileStreams.close(out);
			fail();
		} catch (ApiException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot close the file"));
		}
		JsonNavigator j = new JsonNavigator();
		// getText returns quoted JSON with its escapes intact, so JSONTokener decodes it back.
		j.load("{\"a\": \"say \\\"hi\\\" \\\\ bye\"}");
		j.parse();
		j.select("$.a");
		assertEquals("say \"hi\" \\ bye", new org.json.JSONTokener(j.getText()).nextValue());
	}

	@Test
	public void matchingLogCollector() {
		byte[] msg = "Subject: a\r\n\r\nhello".getBytes();
		boolean[] r = { false };
		// Only a host equal to "h" matches; "other" does not.
		new MatchingLogCollector("n", "t", "h", "").checkMatch(msg, "t", "n", "other", r);
		assertFalse(r[0]);
		new MatchingLogCollector("n", "t", "h", "").checkMatch(msg, "t", "n", "h", r);
		assertTrue(r[0]);
		r[0] = false;
		// The pattern is matched against the body after the blank line, not the headers.
		new MatchingLogCollector("", "", "", "Subject: a").checkMatch(msg, "t", "n", "h", r);
		assertFalse(r[0]);
		new MatchingLogCollector("", "", "", "hello").checkMatch(msg, "t", "n", "h", r);
		assertTrue(r[0]);
		r[0] = false;
		// All fields empty gives no match.
		new MatchingLogCollector("", "", "", "").checkMatch(msg, "t", "n", "h", r);
		assertFalse(r[0]);
	}
}
