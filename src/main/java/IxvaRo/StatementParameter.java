package IxvaRo;

/** One parameter of a statement: its JDBC type, and its value once bound. */
public class StatementParameter {
	private int type;
	private Object value;
	private boolean bound;

	public StatementParameter(int type) {
		this.type = type;
	}

	public void bind(Object value, int type) {
		this.value = value;
		this.type = type;
		bound = true;
	}

	public void clear() {
		value = null;
		bound = false;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public boolean isBound() {
		return bound;
	}
}
