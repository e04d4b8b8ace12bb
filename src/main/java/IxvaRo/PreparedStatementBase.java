/*
 * Implements a prepared statement over a parsed SqlCommand, with one VARCHAR parameter made for
 * each ? the constructor finds outside quotes. The setters bind values into those parameters by
 * 1-based index, and execute refuses to run until every one is bound. Batching stores the command
 * with a snapshot of the current bindings, and the metadata object is built over the same live
 * parameter list.
 */
package IxvaRo;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/** The driver's PreparedStatement: one parameter for each ? marker of its SQL, all to be bound before it runs. */
public class PreparedStatementBase extends StatementBase implements PreparedParameterOwner {
	/**
	 * Checked in this order by setObject(int, Object); the first type whose Java class accepts the
	 * value wins.
	 */
	private static final int[] OBJECT_TYPES = { Types.VARCHAR, Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.REAL, Types.DECIMAL,
			Types.BOOLEAN, Types.TIMESTAMP, Types.DATE, Types.TIME, Types.VARBINARY };
	private final SqlCommand command;
	private final List<StatementParameter> params = new ArrayList<StatementParameter>();

	public PreparedStatementBase(String sql, DriverConnection conn, int type, int concurrency, int holdability, int generatedKeys) throws SQLException {
		super(conn, 1, type, concurrency, holdability);
		try {
			command = new SqlCommand(sql);
		} catch (ApiException e) {
			throw SQLExceptions.toSQLException(e);
		}
		// Counts markers outside quoted text: quote holds the open quote character (0 when none)
		// and only the same character closes it. In 'it''s ?' the doubled quote closes and
		// reopens, so the ? stays inside and is not counted.
		char quote = 0;
		for (char c : sql.toCharArray()) {
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '?')
				params.add(new StatementParameter(Types.VARCHAR));
		}
	}

	public List<StatementParameter> getParameters() {
		return params;
	}

	/**
	 * The index is 1-based, and the statement must be open before binding.
	 */
	private void set(int index, Object value, int type) throws SQLException {
		checkOpen();
		if (index < 1 || index > params.size())
			throw new SQLException("Parameter index " + index + " is out of range (1 to " + params.size() + ").");
		params.get(index - 1).bind(value, type);
	}

	public boolean execute() throws SQLException {
		// Checks every parameter before running and names the first unbound one, 1-based.
		for (int i = 0; i < params.size(); i++)
			if (!params.get(i).isBound())
				throw new SQLException("Parameter " + (i + 1) + " is not bound.");
		return run(command, params);
	}

	public ResultSet executeQuery() throws SQLException {
		return resultOf(execute());
	}

	public int executeUpdate() throws SQLException {
		return updateCountOf(execute());
	}

	/** Adds the command with a copy of the bound parameters to the batch. */
	public void addBatch() throws SQLException {
		// Fresh parameter objects are made so later setters or clearParameters on this statement
		// do not change the batched values; unbound ones stay unbound in the copy.
		List<StatementParameter> copy = new ArrayList<StatementParameter>();
		for (StatementParameter p : params) {
			copy.add(new StatementParameter(p.getType()));
			if (p.isBound())
				copy.get(copy.size() - 1).bind(p.getValue(), p.getType());
		}
		addBatch(command, copy);
	}

	public void clearParameters() {
		for (StatementParameter p : params)
			p.clear();
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		return conn.getJDBCClassFactory().createPreparedParameterMetaData(params, this);
	}

	public void setNull(int i, int type) throws SQLException { set(i, null, type); }
	public void setBoolean(int i, boolean x) throws SQLException { set(i, x, Types.BOOLEAN); }
	/**
	 * Byte and short are widened to an Integer but keep TINYINT or SMALLINT as the bound type.
	 */
	public void setByte(int i, byte x) throws SQLException { set(i, (int) x, Types.TINYINT); }
	public void setShort(int i, short x) throws SQLException { set(i, (int) x, Types.SMALLINT); }
	public void setInt(int i, int x) throws SQLException { set(i, x, Types.INTEGER); }
	public void setLong(int i, long x) throws SQLException { set(i, x, Types.BIGINT); }
	public void setFloat(int i, float x) throws SQLException { set(i, x, Types.REAL); }
	public void setDouble(int i, double x) throws SQLException { set(i, x, Types.DOUBLE); }
	public void setBigDecimal(int i, BigDecimal x) throws SQLException { set(i, x, Types.DECIMAL); }
	public void setString(int i, String x) throws SQLException { set(i, x, Types.VARCHAR); }
	public void setBytes(int i, byte[] x) throws SQLException { set(i, x, Types.VARBINARY); }
	public void setDate(int i, Date x) throws SQLException { set(i, x, Types.DATE); }
	public void setTime(int i, Time x) throws SQLException { set(i, x, Types.TIME); }
	public void setTimestamp(int i, Timestamp x) throws SQLException { set(i, x, Types.TIMESTAMP); }

	/** Binds x with the JDBC type of its class (OTHER when none fits). */
	public void setObject(int i, Object x) throws SQLException {
		// A null value matches no class, so it binds as OTHER.
		int type = Types.OTHER;
		for (int t : OBJECT_TYPES)
			if (type == Types.OTHER && DataTypes.javaClass(t).isInstance(x))
				type = t;
		set(i, x, type);
	}

	/**
	 * Converts the value to the requested type before binding, turning a conversion ApiException
	 * into an SQLException.
	 */
	public void setObject(int i, Object x, int type) throws SQLException {
		try {
			set(i, DataTypes.convert(x, type), type);
		} catch (ApiException e) {
			throw SQLExceptions.toSQLException(e);
		}
	}
}
