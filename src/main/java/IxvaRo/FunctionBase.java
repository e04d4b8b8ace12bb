package IxvaRo;

/** Base of the formatter-string functions. */
public abstract class FunctionBase implements StringFunction {
}
