package IxvaRo;

/** The kind of a SQL command, by its first word. */
public enum CommandType {
	SELECT, INSERT, UPDATE, DELETE, EXECUTE
}
