/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * One message on the link: the 63-byte header of the client's ImapCommHeader (all integers
 * big-endian, no padding) and the body that follows it (ContentLength bytes of CDR).
 */
package lmtagent;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

final class Frame {
    static final int HEADER_LENGTH = 63;
    static final int FRAME_IDENTIFIER = 0xF535F535;
    /** MsgType of a response; anything else is a report. */
    static final int RESPONSE = 1;
    static final int REPORT = 0;

    int result;
    int userContext;
    int msgType;
    short productId;
    short versionId;
    int commandId;
    int requestId;
    int sessionId;
    short handlerId;
    byte neType;
    int neId1;
    int neId2;
    int neId3;
    int neId4;
    short neTypeId;
    short neVersion;
    short timeOut;
    short messageType;
    byte[] body = new byte[0];

    static Frame read(DataInputStream in) throws IOException {
        byte[] h = new byte[HEADER_LENGTH];
        in.readFully(h);
        ByteBuffer b = ByteBuffer.wrap(h);
        Frame f = new Frame();
        b.getInt(); // FrameIdentifier, not checked by either side
        int length = b.getInt();
        f.result = b.getInt();
        f.userContext = b.getInt();
        f.msgType = b.getInt();
        f.productId = b.getShort();
        f.versionId = b.getShort();
        f.commandId = b.getInt();
        f.requestId = b.getInt();
        f.sessionId = b.getInt();
        f.handlerId = b.getShort();
        f.neType = b.get();
        f.neId1 = b.getInt();
        f.neId2 = b.getInt();
        f.neId3 = b.getInt();
        f.neId4 = b.getInt();
        f.neTypeId = b.getShort();
        f.neVersion = b.getShort();
        f.timeOut = b.getShort();
        f.messageType = b.getShort();
        if (length < 0) {
            throw new IOException("negative content length " + length);
        }
        f.body = new byte[length];
        in.readFully(f.body);
        return f;
    }

    byte[] toBytes() {
        ByteBuffer b = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        b.putInt(FRAME_IDENTIFIER).putInt(body.length).putInt(result).putInt(userContext).putInt(msgType);
        b.putShort(productId).putShort(versionId).putInt(commandId).putInt(requestId).putInt(sessionId);
        b.putShort(handlerId).put(neType).putInt(neId1).putInt(neId2).putInt(neId3).putInt(neId4);
        b.putShort(neTypeId).putShort(neVersion).putShort(timeOut).putShort(messageType);
        b.put(body);
        return b.array();
    }

    /** A response to this request: MsgType 1, the request's header fields echoed. */
    Frame response(int resultCode, byte[] content) {
        Frame r = copy();
        r.msgType = RESPONSE;
        r.result = resultCode;
        r.body = content;
        return r;
    }

    Frame copy() {
        Frame r = new Frame();
        r.userContext = userContext;
        r.productId = productId;
        r.versionId = versionId;
        r.commandId = commandId;
        r.requestId = requestId;
        r.sessionId = sessionId;
        r.handlerId = handlerId;
        r.neType = neType;
        r.neId1 = neId1;
        r.neId2 = neId2;
        r.neId3 = neId3;
        r.neId4 = neId4;
        r.neTypeId = neTypeId;
        r.neVersion = neVersion;
        r.timeOut = timeOut;
        r.messageType = messageType;
        return r;
    }
}
