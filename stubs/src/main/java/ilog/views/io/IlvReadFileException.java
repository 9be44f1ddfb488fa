/*
 * Stand-in for the outside graphics library package ilog.views.io, which can't be had.
 * Written from its callers: a manager file could not be read.
 */
package ilog.views.io;

public class IlvReadFileException extends Exception
{
    public IlvReadFileException(String message)
    {
        super(message);
    }
}
