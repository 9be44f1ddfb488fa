/*
 * Stand-in for JavaMeyeExport.MeyeExplainExport, the entry of the message-explanation library
 * (native in the original, driving per-product decoder libraries that can't be had here);
 * written from the way the code calls it. A plain stand-in: it explains a message octet by
 * octet. The root element is the whole message; each octet is one child element, in order.
 * Elements are addressed by int: 0 is none, 1 the root, 2 + i octet i.
 */
package JavaMeyeExport;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MeyeExplainExport {
    private static final int ROOT = 1;

    private static byte[] message;

    /** Where the decoder libraries lie; this stand-in loads none. */
    public static void initLibraryPath(String omcbPath, String codecPath) {
    }

    /** Decodes msg; the decoder library and show file are not used by this stand-in. */
    public static boolean generateExplainTree(byte[] msg, String dllPath, String showFilePath) {
        if (null == msg || 0 == msg.length) {
            message = null;
            ErrorShow.report("The message is empty.");
            return false;
        }
        message = msg.clone();
        return true;
    }

    public static int getRootElement() {
        return (null == message) ? 0 : ROOT;
    }

    public static int getChild(int node) {
        return (ROOT == node && null != message) ? ROOT + 1 : 0;
    }

    public static int getNextNode(int node) {
        return (null != message && node > ROOT && node < ROOT + message.length) ? node + 1 : 0;
    }

    public static IENode getIENodeAttr(int node, byte[] msg) {
        if (null == message || node < ROOT || node > ROOT + message.length) {
            return null;
        }
        IENode ieNode = new IENode();
        ieNode.m_strName = describe(node);
        ieNode.m_LineNum = 1;
        ieNode.m_Offset = (ROOT == node) ? 0 : node - ROOT - 1;
        ieNode.m_NodeLen = (ROOT == node) ? message.length : 1;
        ieNode.m_VLen = ieNode.m_NodeLen;
        return ieNode;
    }

    public static MessageLine getLineAttr(int node, int lineIndex) {
        if (0 != lineIndex || null == getIENodeAttr(node, message)) {
            return null;
        }
        MessageLine line = new MessageLine();
        line.m_NodeDescribeBuf = describe(node);
        if (ROOT == node) {
            line.m_BitIdx = 0;
            line.m_BitNum = message.length * 8;
            line.m_NodeValue = message.length + " bytes";
        } else {
            int octet = message[node - ROOT - 1] & 0xff;
            line.m_BitIdx = (node - ROOT - 1) * 8;
            line.m_BitNum = 8;
            line.m_ByteHexTextBuf = bits(octet);
            line.m_NodeValue = hex(octet);
        }
        return line;
    }

    /** The explanation has no lines outside the tree. */
    public static int getLastLineNotInTreeValue(int index) {
        return 0;
    }

    public static MessageLine getLastLineAttr(int lineAddress) {
        return null;
    }

    /** Writes the explanation as text, one line per element. */
    public static void SaveDecodeResultFile(String fileName) {
        write(fileName, explanation().getBytes());
    }

    public static void SaveAsBinFile(String fileName) {
        write(fileName, (null == message) ? new byte[0] : message);
    }

    /** Writes the message in hex, 16 octets a line. */
    public static void SaveAsHexFile(String fileName) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; null != message && i < message.length; i++) {
            text.append(hex(message[i] & 0xff).substring(2));
            text.append((15 == i % 16 || i == message.length - 1) ? "\n" : " ");
        }
        write(fileName, text.toString().getBytes());
    }

    /** Writes the element tree, children indented under the root. */
    public static void SaveAsTreeFile(String fileName) {
        write(fileName, explanation().getBytes());
    }

    public static void freeDecodeMemory() {
        message = null;
    }

    private static String describe(int node) {
        return (ROOT == node) ? "Message" : "Octet " + (node - ROOT - 1);
    }

    private static String explanation() {
        StringBuffer text = new StringBuffer();
        for (int node = getRootElement(); 0 != node; node = (ROOT == node) ? getChild(node) : getNextNode(node)) {
            MessageLine line = getLineAttr(node, 0);
            text.append((ROOT == node) ? "" : "    ").append(line.m_ByteHexTextBuf);
            text.append((ROOT == node) ? "" : "    ").append(line.m_NodeDescribeBuf);
            text.append(':').append(line.m_NodeValue).append('\n');
        }
        return text.toString();
    }

    private static String bits(int octet) {
        String text = Integer.toBinaryString(0x100 | octet);
        return text.substring(1);
    }

    private static String hex(int octet) {
        String text = Integer.toHexString(0x100 | octet).toUpperCase();
        return "0x" + text.substring(1);
    }

    private static void write(String fileName, byte[] bytes) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            out.write(bytes);
        } catch (IOException e) {
            ErrorShow.report("Cannot write " + fileName + ": " + e.getMessage());
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    ErrorShow.report(e.getMessage());
                }
            }
        }
    }
}
