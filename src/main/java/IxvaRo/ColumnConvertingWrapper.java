package IxvaRo;

import java.sql.Types;

/**
 * Converts column values; string values bound for binary or string columns are passed through unchanged.
 */
public class ColumnConvertingWrapper extends ConvertingWrapperBase
{
    /** Create a new converter for the given column, using the data type mappings of conn. */
    public static ColumnConvertingWrapper create(DriverConnection conn, ColumnInfo columnDescriptor) throws ApiException
    {
        // A null connection is rejected before any data type mapping is read.
        if (conn == null)
            throw new IllegalArgumentException("Parameter conn is null");
        
        DataTypeMap saveDatatypes = getSaveDataTypes(conn);
        DataTypeMap returnDatatypes = getReturnDataTypes(conn);
        
        ColumnConvertingWrapper wrapper = new ColumnConvertingWrapper();
        // UseRSBTime defaults to false when unset. It is applied before initialize runs.
        wrapper.setUseRsbTime(conn.getBooleanSetting(ConnectionSetting.UseRSBTime, false));
        wrapper.initialize(columnDescriptor, saveDatatypes, returnDatatypes);
        return wrapper;
    }
    
    @Override
    public Object convert(Object value, int srcType, int srcLength) throws ApiException
    {        
        // Sources that are not strings are converted without looking at the column type.
        if ((srcType != Types.VARCHAR) && (srcType != Types.CHAR))
            return sourceConverter.convert(value, srcType, srcLength);
        else
        {
            // The target type comes from the column, not the source. An IsUnsigned attribute of
            // true switches it to the unsigned variant.
            int columnType = column.getDataType();
            
            // Map unsigned columns to their unsigned data type.
            if (StringUtils.toBoolean(column.getAttribute("IsUnsigned"), false))
                columnType = DataTypes.toUnsignedType(columnType);
            
            // Binary columns keep the value as it is.
            if (columnType == Types.BINARY || columnType == Types.VARBINARY)
                return value;
            else if ((columnType != Types.VARCHAR) && (columnType != Types.CHAR))
            {
                // A source length of -1 falls back to the column's declared length. For example,
                // -1 against a column of length 50 converts with length 50.
                int columnLength = srcLength;            
                if (srcLength == -1)
                    columnLength = column.getLength();

                // String values for non-string columns are converted to the column type and then
                // wrapped.
                return valueWrapper.wrap(sourceConverter.convert(value, columnType, columnLength));
            }
            else
                return value;
        }
    }
}
