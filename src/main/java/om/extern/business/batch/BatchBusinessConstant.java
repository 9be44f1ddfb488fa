package om.extern.business.batch;

/**
 * Values of the batch configuration map.
 */
public final class BatchBusinessConstant
{
    /** CONFIG_TABPANEL_TYPE: the batch window shows the immediate and the timed batch pages */
    public static final String DEFINE_IM_AND_TIME_PANEL = "DEFINE_IM_AND_TIME_PANEL";

    private BatchBusinessConstant()
    {
    }
}
