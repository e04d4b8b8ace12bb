package IxvaRo;

public enum LogicalOperator {
	And, Or
}
