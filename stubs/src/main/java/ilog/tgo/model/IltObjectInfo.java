/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: the description of a kind of business object, by its Java class and
 * name.
 */
package ilog.tgo.model;

import ilog.cpl.model.IlpClass;

public class IltObjectInfo implements IlpClass
{
    private final Class javaClass;

    private final String name;

    public IltObjectInfo(Class javaClass, String name)
    {
        this.javaClass = javaClass;
        this.name = name;
    }

    public String toString()
    {
        return name + " (" + javaClass.getName() + ")";
    }
}
