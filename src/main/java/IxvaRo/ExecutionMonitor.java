package IxvaRo;

/** Watches the run of a query (its cursor is handed one through setMonitor). */
public interface ExecutionMonitor {
}
