/*
 * Settings preset with capacity 384 and threshold 104, assigned after the base constructor and
 * before initialize.
 */
package IxvaRo;

public class DefaultSettings extends BaseSettings
{
    public DefaultSettings()
    {
        super();
        this.capacity = 384;
        this.threshold = 104;
        initialize();
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Clone builds a fresh instance, then hands it to copyTo.
        DefaultSettings o = new DefaultSettings();
        copyTo(o);
        return o;
    }
}
