package IxvaRo;

/** A callable statement that holds parameters. */
public interface CallableParameterOwner extends PreparedParameterOwner {
}
