package om.extern.common;

/**
 * Tells the toolkit how much disk space is left for the files it writes.
 */
public abstract class DiskHandler
{
    /**
     * @return the bytes free where the file is to be written
     */
    public abstract long getReservedDiskSpace(String fileName);

    /**
     * @return whether requiredSpace bytes fit where the file is to be written
     */
    public abstract boolean isEnoughSpace(String fileName, long requiredSpace);
}
