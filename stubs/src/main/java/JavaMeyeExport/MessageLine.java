/*
 * Stand-in for JavaMeyeExport.MessageLine of the message-explanation library (a native library
 * that can't be had here); written from the way the code calls it.
 */
package JavaMeyeExport;

/** One display line of a decoded element. */
public class MessageLine {
    /** 0 for a plain line; 128 and 32 mark lines the decoder adds or cannot explain. */
    public int m_AsstFlag;

    /** First bit of the line's code in the message, and its number of bits. */
    public int m_BitIdx;

    public int m_BitNum;

    /** The code's bits as text, e.g. "10110011". */
    public String m_ByteHexTextBuf = "";

    public String m_NodeDescribeBuf = "";

    public String m_NodeValue = "";

    public boolean m_Visible = true;

    public int m_InsertCmpntNum;
}
