/*
 * Stand-in for sevenzip.IExtractCallback of an outside 7-Zip binding that can't be had here;
 * written from the way the code calls it.
 */
package sevenzip;

/** Told of each archive entry as J7zip.extract unpacks it. */
public interface IExtractCallback {
    /** Called before the entry is unpacked; false skips it. */
    boolean beforeExtract(String entryName);

    /** Called once the entry is unpacked. */
    void afterExtract(String entryName);
}
