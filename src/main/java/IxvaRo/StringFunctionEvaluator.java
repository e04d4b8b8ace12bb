/*
 * String function whose result depends only on the expression, which StringUtils normalizes; args
 * is never read.
 */
package IxvaRo;

public class StringFunctionEvaluator extends FunctionBase implements StringFunction
{
    @Override
    public String evaluate(String expression, String[] args)
        throws ApiException
    {
        // Null or empty input yields an empty string, not null.
        if (StringUtils.isNullOrEmpty(expression))
        {
            return "";
        }
        else
        {
            return StringUtils.normalize(expression);
        }
    }
}
