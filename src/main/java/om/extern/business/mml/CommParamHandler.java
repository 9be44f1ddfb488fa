package om.extern.business.mml;

/**
 * Supplies the MML console with the common parameters of the product and version it works on;
 * the terminal's subclass says where they are kept.
 */
public abstract class CommParamHandler
{
    public CommParamHandler()
    {
    }
}
