package IxvaRo;

/**
 * A stream or LOB valued data source.
 */
public interface StreamSource {

	long getLength();

	int getType();

	boolean isNullable();

	boolean isReadOnly();
}
