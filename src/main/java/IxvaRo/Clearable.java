package IxvaRo;

/** Holds sensitive state it can wipe. */
public interface Clearable {
	void clear() throws Exception;
}
