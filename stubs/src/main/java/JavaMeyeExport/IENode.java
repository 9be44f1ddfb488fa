/*
 * Stand-in for JavaMeyeExport.IENode of the message-explanation library (a native library that
 * can't be had here); written from the way the code calls it.
 */
package JavaMeyeExport;

/** One decoded element of a message: name, type and where it lies in the message. */
public class IENode {
    public String m_strName = "";

    public int m_typeAttr;

    /** Number of display lines of the element. */
    public int m_LineNum;

    /** Byte offset of the element in the message. */
    public int m_Offset;

    public int m_NodeLen;

    public int m_TLen;

    public int m_LLen;

    public int m_VLen;
}
