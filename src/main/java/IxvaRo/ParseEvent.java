package IxvaRo;

/**
 * An event found while parsing.
 */
public class ParseEvent {
}
