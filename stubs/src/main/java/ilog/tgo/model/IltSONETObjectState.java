/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: the state of a link.
 */
package ilog.tgo.model;

public class IltSONETObjectState
{
    private IltSONET.State state;

    public IltSONETObjectState(IltSONET.State state)
    {
        this.state = state;
    }

    IltSONET.State getState()
    {
        return state;
    }

    void setState(IltSONET.State state)
    {
        this.state = state;
    }
}
