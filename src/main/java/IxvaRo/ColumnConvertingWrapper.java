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
        if (conn == null)
            throw new IllegalArgumentException("Parameter conn is null");
        
        DataTypeMap saveDatatypes = getSaveDataTypes(conn);
        DataTypeMap returnDatatypes = getReturnDataTypes(conn);
        
        ColumnConvertingWrapper wrapper = new ColumnConvertingWrapper();
        wrapper.setUseRsbTime(conn.getBooleanSetting(ConnectionSetting.UseRSBTime, false));
        wrapper.initialize(columnDescriptor, saveDatatypes, returnDatatypes);
        return wrapper;
    }
    
    @Override
    public Object convert(Object value, int srcType, int srcLength) throws ApiException
    {        
        if ((srcType != Types.VARCHAR) && (srcType != Types.CHAR))
            return sourceConverter.convert(value, srcType, srcLength);
        else
        {
            int tdsType = column.getDataType();
            
            // Map unsigned columns to their unsigned data type.
            if (StringUtils.toBoolean(column.getAttribute("IsUnsigned"), false))
                tdsType = DataTypes.toUnsignedType(tdsType);
            
            // Binary columns keep the value as it is.
            if (tdsType == Types.BINARY || tdsType == Types.VARBINARY)
                return value;
            else if ((tdsType != Types.VARCHAR) && (tdsType != Types.CHAR))
            {
                int tdsLen = srcLength;            
                if (srcLength == -1)
                    tdsLen = column.getLength();

                return valueWrapper.wrap(sourceConverter.convert(value, tdsType, tdsLen));
            }
            else
                return value;
        }
    }
}
