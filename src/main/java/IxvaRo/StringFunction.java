package IxvaRo;

/** A function of the formatter language: computes text from an expression and arguments. */
public interface StringFunction {
	String evaluate(String expression, String[] args) throws ApiException;
}
