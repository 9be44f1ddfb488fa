/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: the state of a network element, with its alarms.
 */
package ilog.tgo.model;

public class IltBellcoreObjectState
{
    private IltBellcore.State state = IltBellcore.State.EnabledActive;

    private final IltAlarm.State alarmState = new IltAlarm.State(this);

    /**
     * The element whose state this is.
     */
    IltObject owner = null;

    public IltBellcoreObjectState()
    {
    }

    IltBellcore.State getState()
    {
        return state;
    }

    void setState(IltBellcore.State state)
    {
        this.state = state;
    }

    IltAlarm.State getAlarmState()
    {
        return alarmState;
    }

    void changed()
    {
        if (null != owner)
        {
            owner.changed();
        }
    }
}
