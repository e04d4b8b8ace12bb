package IxvaRo;

/** The string comparison rules ValueNode.compareTo follows. */
public interface StringCollator {
}
