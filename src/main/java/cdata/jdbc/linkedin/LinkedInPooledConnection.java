/*
 * Wraps one physical JDBC connection for a pool: getConnection hands out a handle built over it
 * and returns that same handle until it is closed. Registered listeners hear of close and error
 * events through fireConnectionEvent. close shuts the handle, then the physical connection, then
 * drops every listener, so a later getConnection throws. Adding, removing and notifying listeners
 * all lock the listener list.
 */
package cdata.jdbc.linkedin;

import IxvaRo.PooledConnectionHandle;
import IxvaRo.SQLExceptions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public class LinkedInPooledConnection implements PooledConnection{
  private final Vector<ConnectionEventListener> listeners = new Vector<ConnectionEventListener>();
  private Connection physicalConnection;
  private Connection connection;
  
  /**
   * No handle exists until the first getConnection call builds one.
   */
  LinkedInPooledConnection(Connection conn) throws SQLException{
    this.physicalConnection = conn;
    this.connection = null;
  }
  @Override
  public Connection getConnection() throws SQLException {
    // A null physical connection, after close or if given null here, is reported to listeners as
    // an error before the exception is thrown.
    if(this.physicalConnection == null){
      // event type 2: connection error occurred
      this.fireConnectionEvent(2,
                               new Exception("Invalid physical connection."));
      throw new SQLException("Invalid physical connection.");
    }
    // An open handle is returned again, so two calls without a close in between share one handle;
    // a closed or absent one is replaced.
    if(this.connection == null || this.connection.isClosed())
      this.connection = new PooledConnectionHandle(this.physicalConnection, this);
    return this.connection;

  }

  @Override
  public void addConnectionEventListener(ConnectionEventListener listener) {
    synchronized(listeners){
      listeners.add(listener);
    }

  }

  @Override
  public void close() throws SQLException {
    // The handle is closed before the physical connection it wraps.
    synchronized(this){
      if(null != connection){
        this.connection.close();
        this.connection = null;
      }
      if(null != this.physicalConnection){
        this.physicalConnection.close();
        this.physicalConnection = null;
      }
    }
    synchronized(listeners){
      listeners.clear();
    }
  }

  @Override
  public void removeConnectionEventListener(ConnectionEventListener listener) {
    synchronized(listeners){
      listeners.remove(listener);
    }
  }
  @Override
  public void addStatementEventListener(StatementEventListener listener) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void removeStatementEventListener(StatementEventListener listener) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
  /**
   * fireConnectionEvent(2, ex) builds a fresh event per listener and calls connectionErrorOccurred
   * on each non-null one; any type other than 1 or 2 notifies nobody.
   */
  public void fireConnectionEvent(int eventType, Exception ex){
    synchronized(listeners){
      for(int i = 0; i < listeners.size(); ++i){
        ConnectionEventListener listener = listeners.elementAt(i);
        if(null != listener){
          ConnectionEvent event = new ConnectionEvent(this, SQLExceptions.toSQLException(ex));

          // 1 = connection closed, 2 = connection error occurred
          switch(eventType){
            case 1:
              listener.connectionClosed(event);
              break;
            case 2:
              listener.connectionErrorOccurred(event);
              break;
          }
        }
      }
    }
  }
  
}
