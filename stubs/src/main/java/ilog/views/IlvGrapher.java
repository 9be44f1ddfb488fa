/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: the manager that holds a graph (nodes and the links between them).
 */
package ilog.views;

public class IlvGrapher extends IlvManager
{
    public IlvGrapher()
    {
    }
}
