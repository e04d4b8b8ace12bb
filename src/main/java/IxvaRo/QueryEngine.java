package IxvaRo;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Runs SQL commands for one connection: finds the table or procedure in the connection's ResourceCatalog,
 * runs the op of its RSD/RSB script on an item (a RestResponse) and turns the item's rows into a ResultCursor,
 * applying every WHERE condition, the selected columns and the row limit.
 */
public class QueryEngine {
	/**
	 * Indexed by CommandType.ordinal(), so this array must follow the enum's order. The last entry
	 * also maps to GET.
	 */
	private static final String[] METHODS = { "GET", "POST", "MERGE", "DELETE", "GET" };
	private final DriverConnection conn;
	/** The parsed RSD (table) and RSB (procedure) scripts by resource name; a null value was cleared. */
	private LruCache<String, TableSchema> tables = new LruCache<String, TableSchema>(64), procedures = new LruCache<String, TableSchema>(64);
	private ColumnMetaDataCache columns;

	public QueryEngine(DriverConnection conn) {
		this.conn = conn;
		columns = new ColumnMetaDataCache(conn, NullLogger.getInstance());
	}

	/** The command's parsed form; the command keeps it. */
	public static ParsedQuery parse(SqlCommand command) throws ApiException {
		// Each command is parsed only once, and later calls reuse the stored result.
		if (command.parsedQuery == null)
			command.parsedQuery = SqlParser.parse(command.getCommandText());
		return command.parsedQuery;
	}

	/** The script of a table, or of a procedure; an unknown name is an error. */
	public TableSchema getSchema(String name, boolean procedure) throws SQLException {
		// The name is upper-cased, so lookups ignore case. Example: "Campaigns" becomes
		// "CAMPAIGNS.RSD".
		String key = name.toUpperCase() + (procedure ? ".RSB" : ".RSD");
		LruCache<String, TableSchema> cache = procedure ? procedures : tables;
		TableSchema[] found = new TableSchema[1];
		// The catalog is checked on every call, so a name it lacks fails even if a cached script
		// exists.
		String script = conn.getResourceCatalog().getResource(key);
		if (script == null)
			throw new SQLException((procedure ? "The procedure '" : "The table '") + name + "' does not exist.");
		try {
			// A missing entry or a null one, which means cleared, is parsed again and stored.
			if (!cache.getIntoArray(key, found) || found[0] == null)
				cache.put(key, found[0] = new TableSchema(new TableName(null, null, script.replaceFirst("(?s).*?<rsb:info[^>]*?\\btitle=\"([^\"]*)\".*", "$1")), script));
		} catch (ApiException e) {
			throw SQLExceptions.toSQLException(e);
		}
		return found[0];
	}

	public QueryResult execute(QueryOptions opt) throws Exception {
		return new Query(opt).run();
	}

	/** The op dispatch. */
	private void run(String op, RestResponse item) throws Exception {
		if (op.equals("linkedinadoSelect"))
			new LinkedInQueryProcessor().execute(item);
		else if (op.equals("linkedinadoTestConnection"))
			testConnection(item);
		else if (op.equals("coreListIndexes"))
			for (String[] ix : indexes(item.getString("TableName"))) {
				// One row per key column. The index is named "PK_" plus the table, and it is
				// always reported as unique, primary and ascending.
				String[] names = { "IndexName", "ColumnName", "CatalogName", "SchemaName", "TableName", "IsUnique", "IsPrimary", "Type", "SortOrder" };
				String[] values = { "PK_" + ix[0], ix[1], "LinkedIn", "LinkedIn", ix[0], "true", "true", ix[2], "A" };
				for (int i = 0; i < names.length; i++)
					item.setValue(names[i], values[i]);
				item.writeRow();
			}
		else if (op.equals("coreClearMetadataCache"))
			clearCaches(item.getString("CacheType"), item.getString("Name"));
		else if (op.equals("coreInstallLicense"))
			throw new ApiException("License", "The licence server cannot be reached: no product key was activated and no licence file was written.");
		else if (op.equals("linkedinadoExecuteOperation"))
			procedure(String.valueOf(item.getString("operationName"))).execute(item);
		else if (op.matches("linkedinado(Insert|Update|Delete)"))
			new LinkedInWriteProcessor(op).execute(item);
		else
			throw new ApiException("Script", "The operation '" + op + "' is not supported.");
	}

	private static StoredProcedure procedure(String operation) throws ApiException {
		if (operation.equals("CreateEvent"))
			return new LinkedInEventCreator();
		if (operation.equals("UploadVideo"))
			return new VideoUploader();
		if (operation.matches("UploadDocument|UploadImage|UploadVideoCaptions|UploadVideoThumbnail"))
			return new AssetUploader();
		if (operation.equals("DownloadAsset"))
			return new AssetDownloader();
		if (operation.matches("GetOAuthAuthorizationURL|GetOAuthAccessToken|RefreshOAuthAccessToken"))
			return new OAuthProcedure();
		throw new ApiException("Script", "The operation '" + operation + "' is not supported.");
	}

	/** GET /v2/me with the connection's token: one row, Success = true; a refused token fails with the API's message. */
	private static void testConnection(RestResponse item) throws ApiException {
		// send throws when the token is refused, so Success is only written after send returns.
		HttpRequest request = new HttpRequest(item.getSettings(), AuthHelper.createAuthenticator(item));
		request.setUrl("https://api.linkedin.com/v2/me");
		HttpRequestTask task = new HttpRequestTask(request, item.getSettings(), null);
		try {
			task.send();
		} finally {
			task.close();
		}
		item.setValue("Success", "true");
		item.writeRow();
	}

	/** The key columns of each table (or of the one named): table, column, type name and position in the key. */
	public List<String[]> indexes(String table) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] t : conn.getResourceCatalog().getTables()) {
			// seq restarts for each table, giving key positions 1, 2, ...
			int seq = 0;
			// A null table lists every table, and names are compared ignoring case.
			if (table == null || t[2].equalsIgnoreCase(table))
				for (ColumnInfo c : getSchema(t[2], false).getColumns())
					if (c.isKey())
						rows.add(new String[] { t[2], c.getColumnName(), DataTypes.typeName(c.getType()), String.valueOf(++seq) });
		}
		return rows;
	}

	/** Clears the cached scripts of tables (All, Tables, Views, TableColumns) or procedures (All, Procedures, ProcedureParameters), or only name's. */
	private void clearCaches(String type, String name) {
		// A null CacheType clears everything.
		boolean all = type == null || type.equalsIgnoreCase("All");
		if (all || type.matches("(?i)Tables|Views|TableColumns")) {
			tables = clear(tables, name, ".RSD");
			// The whole column cache is rebuilt, even when only one name is being cleared.
			columns = new ColumnMetaDataCache(conn, NullLogger.getInstance());
		}
		if (all || type.matches("(?i)Procedures|ProcedureParameters"))
			procedures = clear(procedures, name, ".RSB");
	}

	private static LruCache<String, TableSchema> clear(LruCache<String, TableSchema> cache, String name, String ext) {
		// A null name replaces the whole cache. Otherwise that one entry is set to null, which
		// getSchema then parses again.
		if (name == null)
			return new LruCache<String, TableSchema>(64);
		cache.put(name.toUpperCase() + ext, null);
		return cache;
	}

	private static ColumnInfo find(ColumnInfo[] columns, String name) {
		for (ColumnInfo c : columns)
			if (c.getName().equalsIgnoreCase(name))
				return c;
		return null;
	}

	/** The defined columns, or when there are none the names of the first row. */
	private static ColumnInfo[] columnsOf(ColumnInfo[] defined, List<ParameterMap> rows) {
		// Defined columns win. Only when none are defined, and there are rows, do the first row's
		// keys become VARCHAR(2000) columns. Keys that appear only in later rows add no columns.
		String[] keys = defined.length > 0 || rows.isEmpty() ? new String[0] : rows.get(0).getKeys();
		ColumnInfo[] result = keys.length == 0 ? defined : new ColumnInfo[keys.length];
		for (int i = 0; i < keys.length; i++)
			result[i] = new ColumnInfo(null, keys[i], Types.VARCHAR, 2000);
		return result;
	}

	/** a against b, both as values of the JDBC type type; ids: both as the ids their URNs end with (other:extractId). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b, int type, boolean ids) throws ApiException {
		if (ids) {
			// The greedy match strips everything up to the last colon. Example:
			// "urn:li:organization:123" becomes "123".
			a = a.toString().replaceFirst("^.*:", "");
			b = b.toString().replaceFirst("^.*:", "");
		}
		// Both sides are converted to type before comparing, and conversion errors propagate.
		return ((Comparable) DataTypes.convert(a, type)).compareTo(DataTypes.convert(b, type));
	}

	/** One run of a command on its table or procedure. */
	private class Query implements ExecutionContext {
		final ParsedQuery q;
		final CommandType type;
		final List<StatementParameter> params;
		final TableSchema schema;
		final String title, maxRows;
		final RestResponse item = new RestResponse(conn.getSettings());

		Query(QueryOptions opt) throws Exception {
			q = parse(opt.command);
			type = opt.command.getCommandType();
			params = opt.parameters;
			maxRows = opt.maxRows;
			// Every parameter is checked as bound here, so an unbound one fails before any request
			// is sent.
			for (int i = 0; i < q.parameterCount; i++)
				value(new ValueExpression(null, i));
			schema = getSchema(q.getTable().getName(), type == CommandType.EXECUTE);
			title = schema.getProperty("title");
			item.setAttribute("connection", conn);
			item.setAttribute("table", title);
			for (Map.Entry<String, String> set : schema.sets.entrySet())
				item.setAttribute(set.getKey(), set.getValue());
		}

		QueryResult run() throws Exception {
			// A script that has no op for the command's method refuses the command.
			String op = schema.getOp(METHODS[type.ordinal()]);
			if (op == null)
				throw new SQLFeatureNotSupportedException("The table '" + title + "' does not support " + type + ".");
			List<String> names = q.getNames();
			List<SqlExpression> values = q.getValues();
			// Selected columns are checked before the request, so an unknown column fails without
			// calling the API.
			for (int i = 0; type == CommandType.SELECT && i < values.size(); i++)
				if (values.get(i) instanceof ColumnReference)
					column(((ColumnReference) values.get(i)).getColumnName());
			if (type == CommandType.EXECUTE)
				inputs();
			else {
				Hashtable<String, String> filters = new Hashtable<String, String>();
				filter(q.getWhereClause(), true, filters);
				item.setAttribute("filters", filters);
			}
			// The rules are applied only for INSERT, UPDATE and DELETE. A value the rules turn
			// into null is not set. NULL_MARKER is passed as is so that it is not turned into
			// text.
			for (int i = 0, rules = BatchQueryValidator.getInsertUpdateFlags(conn, type == CommandType.INSERT ? 1 : 2); type != CommandType.SELECT && type != CommandType.EXECUTE && i < names.size(); i++) {
				Object v = BatchQueryValidator.applyNullEmptyRules(value(values.get(i)), rules);
				if (v != null)
					item.setAttribute(column(names.get(i)).getName(), v == DbValues.NULL_MARKER ? v : String.valueOf(v));
			}
			QueryEngine.this.run(op, item);
			List<ParameterMap> rows = item.getRows();
			if (type == CommandType.SELECT)
				return select(rows).withWarning(item.getObject("warning"));
			ColumnInfo[] out = columnsOf(schema.getOutputs(), rows);
			// Without output columns, EXECUTE reports 0 affected rows and the other commands
			// report the row count.
			if (out.length == 0)
				return new QueryResult(QueryStatus.Complete, null, type == CommandType.EXECUTE ? 0 : rows.size());
			List<Object[]> result = new ArrayList<Object[]>();
			for (ParameterMap row : rows) {
				Object[] r = new Object[out.length];
				for (int i = 0; i < r.length; i++)
					r[i] = row.get(out[i].getName());
				result.add(r);
			}
			// EXECUTE with output columns reports -1 as its update count.
			return new QueryResult(QueryStatus.Complete, new MemoryCursor(out, result), type == CommandType.EXECUTE ? -1 : rows.size());
		}

		/** EXEC: the inputs, by name or by position, go on the item, the defaults for those not given; required ones must be there. */
		private void inputs() throws Exception {
			List<ColumnInfo> inputs = new ArrayList<ColumnInfo>();
			for (ColumnInfo in : schema.getInputs())
				if (!in.getName().equals("*"))
					inputs.add(in);
			for (int i = 0; i < q.getNames().size(); i++) {
				// Only positional arguments are checked against the number of inputs.
				if (q.getNames().get(i) == null && i >= inputs.size())
					throw new SQLException("The procedure '" + title + "' takes " + inputs.size() + " inputs.");
				String name = q.getNames().get(i) == null ? inputs.get(i).getName() : q.getNames().get(i);
				Object v = value(q.getValues().get(i));
				boolean stream = v instanceof InputStream || v instanceof OutputStream;
				// Set on every argument, so a stream from an earlier argument does not linger
				// under this name.
				item.setAttribute("stream:" + name, stream ? v : null);
				// Streams stay as objects, null stays null, and every other value becomes text.
				item.setAttribute(name, stream || v == null ? v : String.valueOf(v));
			}
			for (ColumnInfo in : inputs) {
				// Defaults fill only inputs that were not given. Required inputs are checked after
				// the defaults are applied.
				if (item.getObject(in.getName()) == null)
					item.setAttribute(in.getName(), in.getAttribute("default"));
				if (item.getObject(in.getName()) == null && StringUtils.toBoolean(in.getAttribute("required"), false))
					throw new SQLException("The input '" + in.getName() + "' of the procedure '" + title + "' is required.");
			}
		}

		/** SELECT: the rows that pass the WHERE clause, up to the row limit, projected to the selected items. */
		private QueryResult select(List<ParameterMap> rows) throws Exception {
			List<ColumnInfo> out = new ArrayList<ColumnInfo>();
			List<SqlExpression> exprs = new ArrayList<SqlExpression>();
			for (int i = 0; i < q.getValues().size(); i++) {
				SqlExpression e = q.getValues().get(i);
				String alias = q.getNames().get(i);
				ColumnInfo c = e instanceof ColumnReference ? column(((ColumnReference) e).getColumnName()) : null;
				// column returns null only for "*", which expands to every column, or to the first
				// row's keys when none are defined.
				if (c == null && e instanceof ColumnReference)
					for (ColumnInfo all : columnsOf(schema.getColumns(), rows)) {
						out.add(all);
						exprs.add(new ColumnReference(null, all.getName()));
					}
				else {
					// The name is the alias, then the column name, then the function name.
					// Otherwise it is "Expr" plus the 1-based position, so "Expr2" for the second
					// item.
					String name = alias != null ? alias : c != null ? c.getName() : e instanceof FunctionCall ? ((FunctionCall) e).getName() : "Expr" + (i + 1);
					out.add(c != null && alias == null ? c : new ColumnInfo(null, name, type(e), c != null ? c.getLength() : 2000));
					exprs.add(e);
				}
			}
			// A limit of 0 (the default when maxRows is absent) means no limit.
			long limit = StringUtils.parseLong(maxRows, 0);
			List<Object[]> result = new ArrayList<Object[]>();
			QueryStatus status = QueryStatus.Complete;
			for (ParameterMap row : rows) {
				// Only TRUE passes. Unknown (null) drops the row, as in SQL.
				if (q.getWhereClause() != null && !Boolean.TRUE.equals(test(q.getWhereClause(), row)))
					continue;
				// Checked before adding, so Truncated means at least one more matching row
				// existed. Example: with limit 2, three matches give 2 rows and Truncated; exactly
				// two give Complete.
				if (limit > 0 && result.size() >= limit) {
					status = QueryStatus.Truncated;
					break;
				}
				Object[] r = new Object[exprs.size()];
				for (int i = 0; i < r.length; i++)
					r[i] = eval(exprs.get(i), row);
				result.add(r);
			}
			return new QueryResult(status, new MemoryCursor(out.toArray(new ColumnInfo[out.size()]), result), -1);
		}

		/** The table's column (through the connection's column cache) or input named name; null for *. */
		private ColumnInfo column(String name) throws Exception {
			if (name.equals("*"))
				return null;
			// The column cache is tried first, then the inputs. An unknown name fails only when
			// the table defines columns; otherwise it becomes VARCHAR(2000).
			ColumnInfo c = columns.findColumn(new ColumnReference(new TableName(null, null, title), name));
			c = c != null ? c : find(schema.getInputs(), name);
			if (c == null && schema.getColumns().length > 0)
				throw new SQLException("The table '" + title + "' has no column '" + name + "'.");
			return c != null ? c : new ColumnInfo(null, name, Types.VARCHAR, 2000);
		}

		/** Whether e names an input that is not a column: a value for the API, not in the rows. */
		private boolean inputOnly(SqlExpression e) {
			String name = e instanceof ColumnReference ? ((ColumnReference) e).getColumnName() : null;
			return find(schema.getInputs(), name) != null && find(schema.getColumns(), name) == null;
		}

		/**
		 * Checks the columns f names. The conjuncts of the top-level AND that the API can take go to filters:
		 * Column = v and Column IN (..) on a filterable column or an input (or a key or URL parameter, for UPDATE and DELETE), also
		 * Column>, Column>=, Column<, Column<= on such a datetime column; inputs given by = also go on the item.
		 */
		private void filter(SqlExpression f, boolean top, Hashtable<String, String> filters) throws Exception {
			if (f instanceof LogicalExpression) {
				// top stays true only through a chain of ANDs. Under OR or NOT nothing goes to
				// filters, but the columns are still checked.
				top &= ((LogicalExpression) f).getOperator() == LogicalOperator.And;
				filter(((LogicalExpression) f).getLeft(), top, filters);
				filter(((LogicalExpression) f).getRight(), top, filters);
			}
			if (!(f instanceof ComparisonExpression))
				return;
			ComparisonExpression c = (ComparisonExpression) f;
			ColumnInfo col = c.getLeft() instanceof ColumnReference ? column(((ColumnReference) c.getLeft()).getColumnName()) : null;
			if (c.getRight() instanceof ColumnReference)
				column(((ColumnReference) c.getRight()).getColumnName());
			boolean input = col != null && find(schema.getInputs(), col.getName()) != null;
			// Only a top-level comparison of a usable column with a value is passed to the API.
			// Everything else is left to test.
			if (!top || col == null || !(c.getRight() instanceof ValueExpression)
					|| !input && !StringUtils.toBoolean(col.getAttribute("other:filterable"), false) && !(type != CommandType.SELECT && (col.isKey() || StringUtils.toBoolean(col.getAttribute("other:isurlparameter"), false))))
				return;
			String name = col.getName();
			Object v = value(c.getRight());
			ComparisonOperator op = c.getOperator();
			// A date range with = becomes two filters: >= its start and <= its end.
			if (v instanceof DateRangeMacro && op == ComparisonOperator.EQUAL) {
				filters.put(name + ">=", ((DateRangeMacro) v).getStart().getText());
				filters.put(name + "<=", ((DateRangeMacro) v).getEnd().getText());
			} else if (op == ComparisonOperator.IN) {
				StringBuilder list = new StringBuilder();
				for (Object e : (List<?>) v)
					list.append(list.length() > 0 ? "," : "").append(value((SqlExpression) e));
				filters.put(name, list.toString());
			} else if (v != null && op == ComparisonOperator.EQUAL) {
				filters.put(name, String.valueOf(v));
				if (input)
					item.setAttribute(name, String.valueOf(v));
			} else if (v != null && op.symbol.matches("[<>]=?") && (col.getType() == Types.TIMESTAMP || col.getType() == Types.DATE))
				filters.put(name + op.symbol, String.valueOf(v));
		}

		/** A literal's value, or a parameter's bound value. */
		private Object value(SqlExpression e) throws SQLException {
			if (!(e instanceof ValueExpression))
				throw new SQLException("A value is expected where the statement names a column or function.");
			int i = ((ValueExpression) e).getParameterIndex();
			// A negative index means a literal, and the expression carries its own value.
			if (i < 0)
				return ((ValueExpression) e).getValue();
			if (params == null || i >= params.size() || !params.get(i).isBound())
				throw new SQLException("Parameter " + (i + 1) + " is not bound.");
			return params.get(i).getValue();
		}

		/** The JDBC type of an expression: its column's, its function's, DECIMAL or BOOLEAN for such values, else VARCHAR. */
		private int type(SqlExpression e) throws Exception {
			Object v = e instanceof ValueExpression ? value(e) : null;
			if (e instanceof FunctionCall)
				return SqlFunction.forName(((FunctionCall) e).getName()).getSqlType();
			return e instanceof ColumnReference ? column(((ColumnReference) e).getColumnName()).getType()
					: v instanceof Number ? Types.DECIMAL : v instanceof Boolean ? Types.BOOLEAN : Types.VARCHAR;
		}

		/** The value of e on row; a function's on the values of its arguments (a DateTime as a Date). */
		private Object eval(SqlExpression e, ParameterMap row) throws Exception {
			if (e instanceof FunctionCall) {
				List<SqlExpression> list = ((FunctionCall) e).getArguments();
				Object[] args = new Object[list.size()];
				for (int i = 0; i < args.length; i++)
					args[i] = eval(list.get(i), row);
				Object v = SqlFunction.forName(((FunctionCall) e).getName()).evaluate(this, args);
				// A DateTime result is returned as a Date.
				return v instanceof DateTime ? ((DateTime) v).toDate() : v;
			}
			return e instanceof ColumnReference ? row.get(column(((ColumnReference) e).getColumnName()).getName()) : value(e);
		}

		/** Whether row passes f: TRUE, FALSE or null (unknown, as SQL has it for NULL values). */
		private Boolean test(SqlExpression f, ParameterMap row) throws Exception {
			if (f instanceof LogicalExpression) {
				LogicalExpression l = (LogicalExpression) f;
				Boolean a = test(l.getLeft(), row);
				if (l.getOperator() == LogicalOperator.Not)
					return a == null ? null : !a;
				Boolean b = test(l.getRight(), row);
				boolean and = l.getOperator() == LogicalOperator.And;
				// Three-valued logic: for AND, either side FALSE gives FALSE; for OR, either side
				// TRUE gives TRUE. Otherwise any unknown side makes the result unknown. Both sides
				// are always evaluated.
				if (Boolean.valueOf(!and).equals(a) || Boolean.valueOf(!and).equals(b))
					return !and;
				return a == null || b == null ? null : and;
			}
			ComparisonExpression c = (ComparisonExpression) f;
			ComparisonOperator op = c.getOperator();
			// A comparison on an input-only name passes every row, since that value went to the
			// API and does not appear in the rows.
			if (inputOnly(c.getLeft()))
				return true;
			Object a = eval(c.getLeft(), row), b = eval(c.getRight(), row);
			if (op == ComparisonOperator.IS_NULL || op == ComparisonOperator.IS_NOT_NULL)
				return (a == null) == (op == ComparisonOperator.IS_NULL);
			// The type comes from the non-literal side, so "5 < Count" is compared as Count's
			// type.
			SqlExpression side = c.getLeft() instanceof ValueExpression ? c.getRight() : c.getLeft();
			int type = type(side);
			boolean ids = side instanceof ColumnReference && StringUtils.toBoolean(column(((ColumnReference) side).getColumnName()).getAttribute("other:extractId"), false);
			if (a != null && b instanceof DateRangeMacro)
				return compare(a, ((DateRangeMacro) b).getStart().getText(), type, ids) >= 0 && compare(a, ((DateRangeMacro) b).getEnd().getText(), type, ids) <= 0;
			if (a != null && op == ComparisonOperator.IN) {
				// A match returns TRUE. A null list item with no match gives unknown, as in SQL.
				Boolean in = false;
				for (Object e : (List<?>) b) {
					Object v = eval((SqlExpression) e, row);
					if (v == null)
						in = null;
					else if (compare(a, v, type, ids) == 0)
						return true;
				}
				return in;
			}
			if (a == null || b == null)
				return null;
			if (op == ComparisonOperator.LIKE)
				return Pattern.compile(("\\Q" + b + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(a.toString()).matches();
			int cmp = compare(a, b, type, ids);
			// A symbol passes when it contains the sign of the result. For cmp < 0, both "<" and
			// "<=" pass.
			return op.symbol.contains(cmp < 0 ? "<" : cmp > 0 ? ">" : "=");
		}
	}
}
