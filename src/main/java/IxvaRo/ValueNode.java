package IxvaRo;

public interface ValueNode
{
    Object getValue();

    void setValue(Object value);

    void setDefault(Object defaultValue);

    boolean isNull();

    /**
     * Takes a collator, so string ordering follows the collator's rules.
     */
    int compareTo(ValueNode vn, StringCollator collator);

    int getCount();

    int getIndex();
}
