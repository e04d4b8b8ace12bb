package IxvaRo;

/** The values an expression is evaluated against. */
public interface EvaluationContext {
}
