package IxvaRo;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts the values bound for one column. sourceConverter turns a value into a value of a JDBC type
 * and then into the type it is saved as; valueWrapper readies a converted value for the request.
 */
public abstract class ConvertingWrapperBase {
	protected ColumnInfo column;
	protected Converter sourceConverter;
	protected Converter valueWrapper;
	private boolean useRsbTime;

	/** LinkedIn takes date-times as epoch milliseconds, unless UseRSBTime keeps them as date-times. */
	protected static DataTypeMap getSaveDataTypes(DriverConnection conn) {
		DataTypeMap types = new DataTypeMap();
		if (!conn.getBooleanSetting(ConnectionSetting.UseRSBTime, false))
			for (int t : new int[] { Types.DATE, Types.TIME, Types.TIMESTAMP })
				types.put(t, Types.BIGINT);
		return types;
	}

	/** Values are returned in their own types. */
	protected static DataTypeMap getReturnDataTypes(DriverConnection conn) {
		return new DataTypeMap();
	}

	public void setUseRsbTime(boolean useRsbTime) {
		this.useRsbTime = useRsbTime;
	}

	public void initialize(ColumnInfo column, DataTypeMap saveTypes, DataTypeMap returnTypes) {
		this.column = column;
		sourceConverter = new Converter(saveTypes);
		valueWrapper = new Converter(returnTypes);
	}

	public abstract Object convert(Object value, int srcType, int srcLength) throws ApiException;

	/** Converts through one DataTypeMap; wraps date-times as RSB time text (yyyy-MM-dd'T'HH:mm:ss) when UseRSBTime is set. */
	protected class Converter {
		private final DataTypeMap types;

		Converter(DataTypeMap types) {
			this.types = types;
		}

		public Object convert(Object value, int type, int length) throws ApiException {
			return DataTypes.convert(DataTypes.convert(value, type), types.map(type));
		}

		public Object wrap(Object value) {
			return useRsbTime && value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value) : value;
		}
	}
}
