/*
 * Stand-in for the outside graphics library package ilog.cpl.model, which can't be had.
 * Written from its callers: the description of a kind of business object (see IltObjectInfo).
 */
package ilog.cpl.model;

public interface IlpClass
{
}
