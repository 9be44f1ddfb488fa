/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The MML command queue of the device, as the client's MMLQueueManager follows it: a session
 * registers with command 16396 (MessageType 1000, iLMT_Reg_UNReg {short}: 0 register, 1
 * unregister; answered with Result 0 and no body). The queue holds the MML commands (7, 8) the
 * agent has received and not yet answered; each time it changes, every registered session gets a
 * report 16396 with the registration's RequestID: seq<NamedValue> of the queued commands, Name the
 * hexadecimal CRC32 of the command text, Value its place in the queue (1 = being executed).
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

final class MmlQueue implements Services.Module {
    static final int COMMAND = 16396;

    private final Map<Integer, Session> sessions;
    private final Charset charset;
    private final Map<Session, Frame> registered = new ConcurrentHashMap<>();
    /** The queued commands, oldest first: {frame identity, CRC key}. */
    private final List<Object[]> queue = new ArrayList<>();

    MmlQueue(Map<Integer, Session> sessions, Charset charset) {
        this.sessions = sessions;
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != COMMAND) {
            return false;
        }
        int what;
        try {
            what = new Cdr.Reader(f.body, charset).shortValue();
        } catch (RuntimeException e) {
            what = -1;
        }
        switch (what) {
            case 0 -> registered.put(s, f.copy());
            case 1 -> registered.remove(s);
            default -> {
                Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
                return true;
            }
        }
        Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
        return true;
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }

    /** The CRC key of a command text, as the client computes it (CRC32 of its bytes, in hex). */
    static String key(String mml, Charset cs) {
        CRC32 crc = new CRC32();
        crc.update(mml.getBytes(cs));
        return Long.toHexString(crc.getValue());
    }

    /** An MML command arrived: it joins the queue. */
    void received(Session s, Frame f) {
        String text;
        try {
            text = new Cdr.Reader(f.body, charset).string();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (queue) {
            queue.add(new Object[] {f, key(text, charset)});
        }
        tell();
    }

    /** An MML command was answered: it leaves the queue. */
    void answered(Frame f) {
        boolean removed;
        synchronized (queue) {
            removed = queue.removeIf(e -> e[0] == f);
        }
        if (removed) {
            tell();
        }
    }

    private void tell() {
        if (registered.isEmpty()) {
            return;
        }
        List<String[]> places = new ArrayList<>();
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                places.add(new String[] {(String) queue.get(i)[1], Integer.toString(i + 1)});
            }
        }
        if (places.isEmpty()) {
            return;
        }
        byte[] body = new Cdr.Writer(charset).namedValues(places, 1).bytes();
        for (Map.Entry<Session, Frame> e : registered.entrySet()) {
            Session s = e.getKey();
            if (!sessions.containsValue(s)) {
                registered.remove(s);
                continue;
            }
            Frame reg = e.getValue();
            s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType, body));
        }
    }
}
