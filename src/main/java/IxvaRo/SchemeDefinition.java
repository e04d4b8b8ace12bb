package IxvaRo;

/** The scheme (operator set) an expression belongs to. */
public interface SchemeDefinition {
}
