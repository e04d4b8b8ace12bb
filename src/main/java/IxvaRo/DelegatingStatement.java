package IxvaRo;

final class DelegatingStatement
  implements StatementDelegate
{
  private ResultCursor delegate;
  
  public DelegatingStatement(ResultCursor delegateStatement)
  {
    delegate = delegateStatement;
  }
  
  @Override
  public boolean next()
    throws Exception
  {
    return delegate.next();
  }
  
  @Override
  public boolean hasRows()
    throws Exception
  {
    return delegate.hasRows();
  }
  
  @Override
  public boolean isNull(int columnIndex)
    throws Exception
  {
    return delegate.isNull(columnIndex);
  }
  
  @Override
  public void close()
    throws Exception
  {
    delegate.close();
  }
  
  @Override
  public ColumnInfo[] getColumns()
    throws Exception
  {
    return delegate.getColumns();
  }
  
  @Override
  public Object getValue(int columnIndex)
    throws Exception
  {
    int columnType = delegate.getColumns()[columnIndex].getType();
    return getValueAs(columnIndex, columnType);
  }
  
  @Override
  public Object getValueAs(int columnIndex, int columnType)
    throws Exception
  {
    return delegate.getValueAs(columnIndex, columnType);
  }
  
  @Override
  public int getRowNumber()
  {
    return delegate.getRowNumber();
  }
  
  @Override
  public int getRowCount()
    throws Exception
  {
    return delegate.getRowCount();
  }
  
  @Override
  public void setMonitor(ExecutionMonitor monitor)
  {
    delegate.setMonitor(monitor);
  }
}
