/*
 * Decides whether a SQL command may run as a batch, and turns connection settings for null and
 * empty values into a bit mask that is then applied to each value. isBatchSafe returns true
 * straight away for realtime connections or when updates without a key are allowed. If advanced
 * batch is on, it first tries probeQuery. Otherwise it walks the WHERE clause of an UPDATE or
 * DELETE recursively through validateKeyFilter, which demands AND-joined '=' comparisons of key
 * columns with values. getInsertUpdateFlags builds the mask that applyNullEmptyRules reads, so
 * both must agree on the bits: 1, 2, 4 and 8.
 */
package IxvaRo;

public class BatchQueryValidator {

	/**
	 * Returns true if the command can be executed as a batch, otherwise
	 * returns false or throws.
	 */
	public static boolean isBatchSafe(SqlCommand command, DriverConnection conn, int maxRows)
			throws Exception {

		boolean isRealtime = conn.isRealtime();
		// The named connection property is read with the AllowUpdatesWithoutKey setting passed as
		// its fallback, so the property wins whenever it is set.
		boolean allowUpdateWithoutKey = conn.getBooleanProperty(
				"AllowNonKeyColumnInWhereClause",
				conn.getBooleanSetting(ConnectionSetting.AllowUpdatesWithoutKey, false));
		boolean allowAdvancedBatch = conn.getBooleanSetting(ConnectionSetting.AllowAdvancedBatch, false);

		// Either flag skips all validation, including the probe.
		if (isRealtime || (allowUpdateWithoutKey)) {
			return true;
		} else {

			if (allowAdvancedBatch) {
				// A probe that does not report Complete falls through to the key check below.
				// Exceptions thrown by the probe are outside the try block, so they reach the
				// caller.
				if (probeQuery(command, conn, maxRows))
					return true;

			}

			// A null command, a null parsed query, or any command type other than UPDATE or DELETE
			// skips the check and reaches the final return true.
			try {

				if (command != null) {
					ParsedQuery parsedQuery = command.getParsedQuery();

					if (parsedQuery != null) {

						if (CommandType.UPDATE == command.getCommandType()
								|| CommandType.DELETE == command.getCommandType()) {
							TableName tableName = parsedQuery.getTable();

							ColumnSet keyColumns = conn.getKeyColumns(
									tableName.getCatalog(), tableName.getSchema(),
									tableName.getName(), true);

							// The check returns nothing on success and throws on the first
							// comparison that breaks the rule, which lands in the catch below.
							validateKeyFilter(
									parsedQuery.getWhereClause(), keyColumns);

						}
					}
				}

			} catch (Exception e) {

				// With advanced batch off, a failed key check becomes a BULK error that carries
				// the command text. With it on, the same failure only yields false.
				if (!allowAdvancedBatch) {
					throw ErrorFactory.wrap(ErrorCategory.BULK, e,
							"The query cannot be executed: {0} is not supported.",
							new Object[] { command != null ? command.getCommandText()
									: null });
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * Runs the command with the given row limit and returns true if the
	 * result reports a complete status.
	 */
	private static boolean probeQuery(SqlCommand command,
			DriverConnection conn, int maxRows) throws Exception {
		boolean probed = false;

		// The row limit is passed as its decimal string. For example, maxRows 500 becomes "500".
		QueryOptions opt = new QueryOptions(command, 1, null, StringUtils.formatInt(maxRows));
		QueryResult rows = conn.getQueryEngine().execute(opt);

		// A null result or any status other than Complete counts as a failed probe.
		if (rows != null && rows.getStatus() == QueryStatus.Complete) {
			probed = true;
		}

		return probed;
	}

	/**
	 * Bits: 1 turns null into empty, 2 turns empty into null, 4 drops null values, 8 drops empty
	 * values. insertUpdate 1 reads the insert option names, 2 reads the update names, and any
	 * other value returns 0. Both the insert and the update name checks run on whichever names
	 * were read. For example, an update with null option "UPDATETOEMPTY" and empty option
	 * "IGNOREINUPDATE" gives 1|8 = 9.
	 */
	public static int getInsertUpdateFlags(DriverConnection conn, int insertUpdate) {

		int flags = 0;

		String nullOption = null;
		String emptyOption = null;

		if (1 == insertUpdate) {
			nullOption = conn.getNullValueAction().getInsertName();
			emptyOption = conn.getEmptyValueAction().getInsertName();
		} else if (2 == insertUpdate) {
			nullOption = conn.getNullValueAction().getUpdateName();
			emptyOption = conn.getEmptyValueAction().getUpdateName();
		}

		if (!StringUtils.isNullOrEmpty(nullOption)) {
			if (nullOption.equals("IGNOREININSERT")) {
				flags = flags | 4;
			} else if (nullOption.equals("INSERTASEMPTY")) {
				flags = flags | 1;
			}

		}

		if (!StringUtils.isNullOrEmpty(emptyOption)) {

			if (emptyOption.equals("IGNOREININSERT")) {
				flags = flags | 8;
			} else if (emptyOption.equals("INSERTASNULL")) {
				flags = flags | 2;
			}
		}

		if (!StringUtils.isNullOrEmpty(nullOption)) {

			if (nullOption.equals("IGNOREINUPDATE")) {
				flags = flags | 4;
			} else if (nullOption.equals("UPDATETOEMPTY")) {
				flags = flags | 1;
			}

		}

		if (!StringUtils.isNullOrEmpty(emptyOption)) {

			if (emptyOption.equals("IGNOREINUPDATE")) {
				flags = flags | 8;
			} else if (emptyOption.equals("UPDATETONULL")) {
				flags = flags | 2;
			}

		}

		return flags;
	}

	/**
	 * Returns null when the value is to be dropped (bit 4 for null, bit 8 for empty), which is
	 * distinct from DbValues.NULL_MARKER. With flags 9, a null becomes "" and "" becomes null.
	 * Values that are neither null nor "" pass through unchanged.
	 */
	public static Object applyNullEmptyRules(Object value,
			int nullEmptyRules) {

		if (value == null) {
			// Bit 4 takes precedence over bit 1, so a null with flags 5 is dropped rather than
			// made empty.
			if ((nullEmptyRules & 4) > 0) {
				return null;
			} else {

				value = DbValues.NULL_MARKER;

				if ((nullEmptyRules & 1) > 0) {
					value = "";
				}
			}
		} else if ("".equals(value)) {

			// Bit 8 takes precedence over bit 2 for empty strings.
			if ((nullEmptyRules & 8) > 0) {
				return null;
			} else if ((nullEmptyRules & 2) > 0) {
				value = DbValues.NULL_MARKER;
			}
		}

		return value;
	}

	/**
	 * Accepts only a comparison, or an AND tree of comparisons, in which every comparison is key
	 * column = value. Any other node, including a null filter, throws a BULK error.
	 */
	private static void validateKeyFilter(FilterExpression filter,
			ColumnSet keyColumns) throws Exception {

		if (filter instanceof ComparisonExpression) {

			boolean isPrimaryKey = false;
			boolean isEqualsExpression = false;
			boolean isColumnValueExpression = false;
			// Stays "" when neither side is a column reference. No key matches "", so that case
			// throws below with an empty column name.
			String columnName = "";

			ComparisonExpression expression = (ComparisonExpression) filter;

			if (expression.getOperator() == ComparisonOperator.EQUAL) {
				isEqualsExpression = true;
			}

			// The column may be on either side. For example, both "Id = 5" and "5 = Id" pass when
			// Id is a key.
			if (expression.getLeft() instanceof ColumnReference) {

				columnName = ((ColumnReference) expression.getLeft())
						.getColumnName();

				if (expression.getRight() instanceof ValueExpression) {
					isColumnValueExpression = true;
				}
			} else if (expression.getRight() instanceof ColumnReference) {

				columnName = ((ColumnReference) expression.getRight())
						.getColumnName();

				if (expression.getLeft() instanceof ValueExpression) {
					isColumnValueExpression = true;
				}
			}

			// A column counts as a key if it is a primary key or if its IS_KEY property parses as
			// true (false when unparsable). A null key set means no column qualifies.
			if (keyColumns != null && keyColumns.containsColumn(columnName)) {
				if (keyColumns.isPrimaryKey(columnName)) {

					isPrimaryKey = true;
				} else if (StringUtils.parseBoolean(keyColumns.getProperty(
						columnName,
						ColumnProperty.IS_KEY), false)) {
					isPrimaryKey = true;
				}
			}

			// All three conditions must hold. For example, "Id > 5" on a key column fails on the
			// operator, and "Id = Other" fails because the right side is not a value.
			if (!isPrimaryKey || !isEqualsExpression
					|| !isColumnValueExpression) {

				throw ErrorFactory.create(
						ErrorCategory.BULK,
						"Unable to execute the batch query. The filter must only compare primary keys with an '='. The column [{0}] is either not a primary key or not compared with an '='.",
						new Object[] { columnName });
			}

		} else if (filter instanceof LogicalExpression) {

			LogicalExpression logical = (LogicalExpression) filter;

			if (logical.getOperator() == LogicalOperator.And) {

				// Children that are not filter expressions are skipped rather than rejected.
				if (logical.getLeft() instanceof FilterExpression) {
					validateKeyFilter(
							(FilterExpression) logical.getLeft(), keyColumns);
				}

				if (logical.getRight() instanceof FilterExpression) {
					validateKeyFilter(
							(FilterExpression) logical.getRight(), keyColumns);
				}
			} else {
				// OR and any other logical operator reject the whole filter, with an empty column
				// name in the message.
				throw ErrorFactory.create(
						ErrorCategory.BULK,
						"Unable to execute the batch query. The filter must only compare primary keys with an '='. The column [{0}] is either not a primary key or not compared with an '='.",
						new Object[] { "" });
			}

		} else {
			throw ErrorFactory.create(
					ErrorCategory.BULK,
					"Unable to execute the batch query. The filter must only compare primary keys with an '='. The column [{0}] is either not a primary key or not compared with an '='.",
					new Object[] { "" });
		}

	}

}
