/*
 * Turns SQL text into a ParsedQuery by recursive descent over a token list built in full before
 * parsing starts. The constructor marks each token by its first character so that a string or
 * number can never be taken for a keyword, and ends the list with an empty sentinel. parse runs
 * statement, which reads the table, names and values and hands WHERE clauses to or, and and not,
 * which in turn call operand and list. parameterCount grows as each ? is read and is copied to the
 * query at the end.
 */
package IxvaRo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the SQL the driver runs: SELECT items FROM t [WHERE ..]; INSERT INTO t (cols) VALUES (..);
 * UPDATE t SET c = v, .. [WHERE ..]; DELETE FROM t [WHERE ..]; EXEC[UTE] name [p = v, ..];
 * CALL name(..) and {call name(..)} with values by position or as p => v. Each ? becomes a parameter,
 * numbered from 0 in the order they appear.
 */
public class SqlParser {
	/** The date range macros a bare name may stand for, such as LAST_90_DAYS. */
	static final DateRangeMacro[] MACROS = { new Last90DaysRange(new QueryContext()) };
	/**
	 * Words that isName refuses as bare names, so a SELECT alias stops at FROM; a quoted name may
	 * still be any of these.
	 */
	private static final List<String> RESERVED = Arrays.asList("FROM", "WHERE", "AND", "OR", "NOT", "IN", "LIKE", "IS", "AS", "SET", "VALUES");
	/** A string, a quoted name, a word, a number, a symbol, or space and @ (skipped). */
	private static final Pattern TOKEN = Pattern.compile("'((?:[^']|'')*)'|[\"`\\[]([^\"`\\]]*)[\"`\\]]|([A-Za-z_]\\w*)|(\\.?\\d[\\w.]*)|(<>|!=|<=|>=|=>|[^\\s'\"`\\[@])|[\\s@]+");
	/** Tokens: 'text (a string), "name (a quoted name), #digits (a number), words and symbols; "" ends them. */
	private final List<String> tokens = new ArrayList<String>();
	/**
	 * pos indexes the next unread token; parameterCount is the index the next ? will get.
	 */
	private int pos, parameterCount;

	private SqlParser(String sql) throws ApiException {
		Matcher m = TOKEN.matcher(sql);
		// Each match starts where the last one ended; a spot no alternative matches, such as an
		// unclosed quote in 'abc, stops the parse.
		for (int i = 0; i < sql.length(); i = m.end()) {
			if (!m.region(i, sql.length()).lookingAt())
				throw new ApiException("SQL", "The SQL cannot be read from: " + sql.substring(i));
			// Prefixes for capture groups 1 to 5; space and @ match no group and add no token, so
			// WHERE a = 'it''s' gives WHERE, a, = and 'it's.
			String[] kinds = { "'", "\"", "", "#", "" };
			for (int g = 1; g <= 5; g++)
				if (m.group(g) != null)
					tokens.add(kinds[g - 1] + m.group(g).replace("''", "'"));
		}
		// The sentinel lets peek run to the end without a bounds check.
		tokens.add("");
	}

	public static ParsedQuery parse(String sql) throws ApiException {
		SqlParser p = new SqlParser(sql);
		ParsedQuery q = p.statement();
		// An optional ; may close the statement; any other token left over is a syntax error.
		p.accept(";");
		if (p.peek().length() > 0)
			throw p.error("the end of the statement");
		q.parameterCount = p.parameterCount;
		return q;
	}

	private String peek() {
		return tokens.get(pos);
	}

	private boolean accept(String word) {
		// Matching ignores case, and the empty word is refused so the end sentinel is never
		// consumed.
		if (!peek().equalsIgnoreCase(word) || word.length() == 0)
			return false;
		pos++;
		return true;
	}

	private void expect(String word) throws ApiException {
		if (!accept(word))
			throw error("'" + word + "'");
	}

	private ApiException error(String expected) {
		String t = peek();
		return new ApiException("SQL", "Syntax error: " + expected + " expected at " + (t.length() == 0 ? "the end" : "'" + t.replaceFirst("^[#'\"]", "") + "'") + ".");
	}

	private boolean isName(String t) {
		return t.startsWith("\"") || t.length() > 0 && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_') && !RESERVED.contains(t.toUpperCase());
	}

	private String name() throws ApiException {
		if (!isName(peek()))
			throw error("a name");
		String t = tokens.get(pos++);
		return t.startsWith("\"") ? t.substring(1) : t;
	}

	private TableName table() throws ApiException {
		List<String> parts = new ArrayList<String>();
		do
			parts.add(name());
		while (accept("."));
		int k = parts.size();
		// The last three dotted parts are passed in order, with null for any absent: Orders gives
		// (null, null, Orders), dbo.Orders gives (null, dbo, Orders).
		return new TableName(k > 2 ? parts.get(k - 3) : null, k > 1 ? parts.get(k - 2) : null, parts.get(k - 1));
	}

	private ParsedQuery statement() throws ApiException {
		List<String> names = new ArrayList<String>();
		List<SqlExpression> values = new ArrayList<SqlExpression>();
		TableName table;
		FilterExpression where = null;
		// An opening brace allows the {call ...} form; the matching closing brace is then
		// required.
		boolean brace = accept("{");
		if (accept("SELECT")) {
			do {
				values.add(accept("*") ? new ColumnReference(null, "*") : operand());
				// An alias is taken after AS or whenever a bare name follows, so SELECT a b FROM t
				// gives column a the name b.
				names.add(accept("AS") || isName(peek()) ? name() : null);
			} while (accept(","));
			expect("FROM");
			table = table();
			where = accept("WHERE") ? or() : null;
		} else if (accept("INSERT")) {
			expect("INTO");
			table = table();
			expect("(");
			do
				names.add(name());
			while (accept(","));
			expect(")");
			expect("VALUES");
			expect("(");
			values = list();
			if (names.size() != values.size())
				throw new ApiException("SQL", "The INSERT gives " + values.size() + " values for " + names.size() + " columns.");
		} else if (accept("UPDATE")) {
			table = table();
			expect("SET");
			do {
				names.add(name());
				expect("=");
				values.add(operand());
			} while (accept(","));
			where = accept("WHERE") ? or() : null;
		} else if (accept("DELETE")) {
			expect("FROM");
			table = table();
			where = accept("WHERE") ? or() : null;
		} else if (accept("EXEC") || accept("EXECUTE") || accept("CALL")) {
			table = table();
			boolean paren = accept("(");
			// A closing token or the end of input means the call has no arguments.
			if (!Arrays.asList(")", "}", ";", "").contains(peek()))
				do {
					// A name followed by = or => makes a named argument; pos + 1 always exists
					// because peek is a name, not the sentinel.
					boolean named = isName(peek()) && Arrays.asList("=", "=>").contains(tokens.get(pos + 1));
					names.add(named ? name() : null);
					// Steps over the = or => token.
					pos += named ? 1 : 0;
					values.add(operand());
				} while (accept(","));
			if (paren)
				expect(")");
		} else
			throw error("SELECT, INSERT, UPDATE, DELETE, EXEC or CALL");
		if (brace)
			expect("}");
		return new ParsedQuery(table, where, names, values);
	}

	/**
	 * OR binds loosest, then AND, then NOT; each loop folds to the left, so a OR b AND c gives
	 * Or(a, And(b, c)).
	 */
	private FilterExpression or() throws ApiException {
		FilterExpression e = and();
		while (accept("OR"))
			e = new LogicalExpression(e, LogicalOperator.Or, and());
		return e;
	}

	private FilterExpression and() throws ApiException {
		FilterExpression e = not();
		while (accept("AND"))
			e = new LogicalExpression(e, LogicalOperator.And, not());
		return e;
	}

	private FilterExpression not() throws ApiException {
		if (accept("NOT"))
			return new LogicalExpression(not(), LogicalOperator.Not, null);
		// A parenthesis here always opens a grouped condition, never an operand.
		if (accept("(")) {
			FilterExpression e = or();
			expect(")");
			return e;
		}
		SqlExpression left = operand();
		if (accept("IS")) {
			boolean not = accept("NOT");
			expect("NULL");
			return new ComparisonExpression(left, not ? ComparisonOperator.IS_NOT_NULL : ComparisonOperator.IS_NULL, new ValueExpression(null));
		}
		boolean not = accept("NOT");
		// After NOT only IN or LIKE may follow, else the empty symbol is looked up; != is
		// rewritten so it finds the <> operator.
		String symbol = accept("IN") ? "IN" : accept("LIKE") ? "LIKE" : not ? "" : peek().replace("!=", "<>");
		ComparisonOperator op = null;
		for (ComparisonOperator o : ComparisonOperator.values())
			op = o.symbol.equals(symbol) && !symbol.contains(" ") ? o : op;
		if (op == null)
			throw error(not ? "IN or LIKE" : "a comparison");
		// IN and LIKE were already consumed by accept, so only a symbol made of <, > and = is
		// stepped over here.
		pos += symbol.matches("[<>=]+") ? 1 : 0;
		if (op == ComparisonOperator.IN)
			expect("(");
		FilterExpression e = new ComparisonExpression(left, op, op == ComparisonOperator.IN ? new ValueExpression(list()) : operand());
		return not ? new LogicalExpression(e, LogicalOperator.Not, null) : e;
	}

	/** Values (or *) separated by commas, up to ")". */
	private List<SqlExpression> list() throws ApiException {
		List<SqlExpression> list = new ArrayList<SqlExpression>();
		do
			list.add(accept("*") ? new ColumnReference(null, "*") : operand());
		while (accept(","));
		// The caller has already consumed the opening parenthesis.
		expect(")");
		return list;
	}

	/** A value: a literal, ?, a column, a function call or a date range macro. */
	private SqlExpression operand() throws ApiException {
		String t = peek();
		if (accept("?"))
			return new ValueExpression(null, parameterCount++);
		if (t.startsWith("'")) {
			pos++;
			return new ValueExpression(t.substring(1));
		}
		boolean minus = accept("-");
		t = peek();
		if (t.startsWith("#")) {
			pos++;
			String digits = (minus ? "-" : "") + t.substring(1);
			try {
				// Up to 18 digits always fit in a long, so -42 gives Long -42, while 3.14 or a
				// 19-digit value gives a BigDecimal.
				return new ValueExpression(digits.matches("-?\\d{1,18}") ? (Object) Long.valueOf(digits) : new BigDecimal(digits));
			} catch (NumberFormatException e) {
				// Steps back so the error quotes the bad number, such as 12abc.
				pos--;
				throw error("a number");
			}
		}
		// A minus sign is allowed only before a number.
		if (minus)
			throw error("a number");
		if (accept("NULL"))
			return new ValueExpression(null);
		// t is the token just accepted, and Boolean.valueOf ignores case, so true and TRUE both
		// give Boolean.TRUE.
		if (accept("TRUE") || accept("FALSE"))
			return new ValueExpression(Boolean.valueOf(t));
		String name = name();
		if (accept("("))
			return new FunctionCall(name, accept(")") ? new ArrayList<SqlExpression>() : list());
		// A dotted column keeps only its last part, so o.id refers to id.
		while (accept("."))
			name = name();
		for (DateRangeMacro m : MACROS)
			if (!t.startsWith("\"") && m.getName().equalsIgnoreCase(name))
				return new ValueExpression(m);
		return new ColumnReference(null, name);
	}
}
