/*
 * Adapts a ResultCursor to the StatementDelegate interface by forwarding each call to the cursor
 * it holds. getValue is the only method that adds logic: it looks up the column's declared type
 * before asking the cursor for the value.
 */
package IxvaRo;

final class DelegatingStatement
  implements StatementDelegate
{
  private ResultCursor cursor;
  
  public DelegatingStatement(ResultCursor cursor)
  {
    this.cursor = cursor;
  }
  
  @Override
  public boolean next()
    throws Exception
  {
    return cursor.next();
  }
  
  @Override
  public boolean hasRows()
    throws Exception
  {
    return cursor.hasRows();
  }
  
  @Override
  public boolean isNull(int columnIndex)
    throws Exception
  {
    return cursor.isNull(columnIndex);
  }
  
  @Override
  public void close()
    throws Exception
  {
    cursor.close();
  }
  
  @Override
  public ColumnInfo[] getColumns()
    throws Exception
  {
    return cursor.getColumns();
  }
  
  @Override
  public Object getValue(int columnIndex)
    throws Exception
  {
    // The declared type comes from the column metadata, so an index outside getColumns() fails
    // here with an array index exception before the cursor is asked for a value.
    int columnType = cursor.getColumns()[columnIndex].getType();
    return getValueAs(columnIndex, columnType);
  }
  
  @Override
  public Object getValueAs(int columnIndex, int columnType)
    throws Exception
  {
    return cursor.getValueAs(columnIndex, columnType);
  }
  
  @Override
  public int getRowNumber()
  {
    return cursor.getRowNumber();
  }
  
  @Override
  public int getRowCount()
    throws Exception
  {
    return cursor.getRowCount();
  }
  
  @Override
  public void setMonitor(ExecutionMonitor monitor)
  {
    cursor.setMonitor(monitor);
  }
}
