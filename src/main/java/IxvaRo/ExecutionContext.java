package IxvaRo;

/** The query a SQL function is evaluated in. */
public interface ExecutionContext {
}
