package IxvaRo;

/** A part of a structured result (RowTable is one). */
public abstract class ResultElement {
}
