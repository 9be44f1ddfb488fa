/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * A session registered by a client (command 37): who is logged in on it, the NE ports it has set
 * up and their states, its registrations for reports (asynchronous MML 16389, KICKOP 16392), and
 * the pages of long MML reports still to be fetched (command 9). A session outlives its TCP link,
 * so that a client reconnecting with its session id finds it again.
 */
package lmtagent;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

final class Session {
    final int id;
    /** The link the session currently runs on; null while the client is away. */
    private Socket socket;
    private DataOutputStream out;

    /** The operator record of the logged-in user, or null. */
    volatile Map<String, String> user;
    /** The NE ports (MML, BIN, ALARM) and their states: 1 connecting, 2 connected, 3 down, 4 relogin. */
    final Map<Integer, Integer> ports = new ConcurrentSkipListMap<>();
    final Map<String, Integer> portNames = new LinkedHashMap<>();
    /** The header fields (NE address, type, version) of the client's last request. */
    Frame lastRequest = new Frame();
    /** The registration headers of the report kinds the client asked for; null when not asked. */
    Frame asyncMml;
    boolean parseAsyncMml;
    Frame kickOp;
    /** Pages of long reports not yet fetched, by request id. */
    final Map<Integer, Deque<Mml.Report>> pending = new HashMap<>();

    Session(int id) {
        this.id = id;
    }

    synchronized void attach(Socket s, DataOutputStream o) {
        socket = s;
        out = o;
    }

    synchronized void detach(Socket s) {
        if (socket == s) {
            socket = null;
            out = null;
        }
    }

    synchronized Socket socket() {
        return socket;
    }

    /** Writes one message; false if the session has no link or the write fails. */
    synchronized boolean send(Frame f) {
        if (out == null) {
            return false;
        }
        try {
            out.write(f.toBytes());
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A report header in this session, built on a registration (or the last request). */
    Frame report(Frame base, int commandId, int requestId, short messageType, byte[] body) {
        Frame r = (base == null ? lastRequest : base).copy();
        r.msgType = Frame.REPORT;
        r.result = 0;
        r.sessionId = id;
        r.commandId = commandId;
        r.requestId = requestId;
        r.messageType = messageType;
        r.body = body;
        return r;
    }

    void savePages(int requestId, Deque<Mml.Report> pages) {
        synchronized (pending) {
            if (pages.isEmpty()) {
                pending.remove(requestId);
            } else {
                pending.put(requestId, pages);
            }
        }
    }

    Mml.Report nextPage(int requestId) {
        synchronized (pending) {
            Deque<Mml.Report> pages = pending.get(requestId);
            if (pages == null) {
                return null;
            }
            Mml.Report r = pages.poll();
            if (pages.isEmpty()) {
                pending.remove(requestId);
            }
            return r;
        }
    }

    static Deque<Mml.Report> deque() {
        return new ArrayDeque<>();
    }
}
