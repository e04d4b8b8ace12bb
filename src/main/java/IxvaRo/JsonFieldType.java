package IxvaRo;

/** The JSON type JsonRequestBuilder writes a value as. */
public enum JsonFieldType {
	STRING, NUMBER, BOOLEAN
}
