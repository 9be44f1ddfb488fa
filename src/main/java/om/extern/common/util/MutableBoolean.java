package om.extern.common.util;

/**
 * A boolean that can be handed around and changed in place.
 */
public class MutableBoolean
{
    private boolean value;

    public MutableBoolean(boolean value)
    {
        this.value = value;
    }

    public void setFalseValue()
    {
        value = false;
    }
}
