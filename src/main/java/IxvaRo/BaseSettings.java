package IxvaRo;

/** Size settings: a capacity and a threshold within it. */
public class BaseSettings {
	protected int capacity;
	protected int threshold;

	/** Checks the sizes once a subclass has set them. */
	public void initialize() {
		if (capacity < 0 || threshold < 0 || threshold > capacity)
			throw new IllegalArgumentException("The threshold " + threshold + " does not fit the capacity " + capacity + ".");
	}

	public void copyTo(BaseSettings target) {
		target.capacity = capacity;
		target.threshold = threshold;
	}
}
