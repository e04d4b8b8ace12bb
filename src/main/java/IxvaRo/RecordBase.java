package IxvaRo;

/**
 * The cloneable root of record classes.
 */
public class RecordBase implements Cloneable {
}
