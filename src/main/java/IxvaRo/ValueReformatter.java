package IxvaRo;

/** Reformats column values or types for a result's metadata. */
public interface ValueReformatter {
}
