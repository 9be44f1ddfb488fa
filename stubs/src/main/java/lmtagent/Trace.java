/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The trace module: trace tasks a client creates, and the messages they report. Commands and
 * layouts are those of the client's trace code (TraceTaskMgr, TraceCommand, TraceTask,
 * DefaultTraceMsgCenter, the NodeB trace processes, AppFrame, AppFrameRptData). Requests and
 * answers carry a seq<octet> of big-endian binary frames:
 *   create 49409 [0x0101][handle][length][task bytes, first byte the trace type]
 *   delete 49412 / restart 49414 / stop 49416 [cmdCode][handle][int taskNo]
 *   handshake 49159 [0xC007][handle][byte count][int taskNo...]
 * Answers start with the 42-byte application frame head, then [cmdCode = request code - 0xC000 + 1]
 * [handle][int returnCode][int taskNo] (create adds [short length][body]; the handshake answers
 * [handle][returnCode][date and time][count][{int taskNo; short result}...]).
 *
 * A running task is told each message the agent receives from its clients (the trace of the
 * agent's own message exchange): frames pushed as reports 0xC0C3 with the RequestID of the create
 * request and MessageType 2000, each an application frame head and the AppFrameRptData fields
 * [cmdCode][handle][taskNo][trcType][trcMsgType][msgNo][board 6][date 7][reserved][tick][msgPosNo]
 * [reserved][isBin][subWnd][specParaLen][specPara][bodyLen][body]. The special parameter is laid
 * out as the inner trace reads it (mode, side, sender CPU and process, receiver CPU and process,
 * message type at 22); the message types in an inner task's filter table are left out. A call detail
 * trace's body starts with its own header (message number, date, tick, entity = the sender's
 * session, class 0 = Iub information, type = the command). A stopped or deleted task gets no more
 * messages.
 */
package lmtagent;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Trace implements Services.Module {
    static final int HEAD = 42;
    static final int CMD_BASE = 0xC000;
    static final int HANDSHAKE = 49159;
    static final int CREATE = 49409;
    static final int DELETE = 49412;
    static final int RESTART = 49414;
    static final int STOP = 49416;
    static final int REPORT = 0xC0C3;
    static final short TRACE_MESSAGE_TYPE = 2000;
    /** Trace message command code (anything but 0x010A control and 0x010B packages). */
    static final short MESSAGE_CODE = 0x0103;
    /** Trace types of the call detail traces (user, cell, DSP), whose bodies carry a header of their own. */
    static final Set<Integer> CDT_TYPES = Set.of(7, 8, 11);
    /** returnCode of a request about a task the agent does not have. */
    static final int NO_TASK = 1;
    /** Bytes of a received message shown in the trace body (cut or padded with zeros to this length,
     *  as the trace processes read fields at fixed offsets of the body). */
    static final int BODY_SHOWN = 64;

    /** One trace task. */
    static final class Task {
        final Session session;
        final Frame registration;
        final int taskNo;
        final short handle;
        final int type;
        final Set<Integer> filter = new HashSet<>();
        volatile boolean running = true;
        int msgNo;

        Task(Session session, Frame registration, int taskNo, short handle, byte[] data) {
            this.session = session;
            this.registration = registration;
            this.taskNo = taskNo;
            this.handle = handle;
            this.type = data.length > 0 ? data[0] & 0xff : 0;
            if (type == 0 && data.length >= 21) {
                // inner trace: mode, side, four ints, then the filter count and table
                ByteBuffer b = ByteBuffer.wrap(data);
                int n = b.getShort(19);
                for (int i = 0; i < n && 21 + 2 * i + 1 < data.length; i++) {
                    filter.add(b.getShort(21 + 2 * i) & 0xffff);
                }
            }
        }
    }

    private final DeviceModel model;
    private final Map<Integer, Session> sessions;
    private final Charset charset;
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final AtomicInteger taskNos = new AtomicInteger();
    private final AtomicInteger frameNos = new AtomicInteger();

    Trace(DeviceModel model, Map<Integer, Session> sessions, Charset charset) {
        this.model = model;
        this.sessions = sessions;
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case HANDSHAKE, CREATE, DELETE, RESTART, STOP:
                break;
            default:
                return false;
        }
        if (s.user == null) {
            Services.reply(s, f, Alarms.FAILED, new Cdr.Writer(charset).bytes());
            return true;
        }
        byte[] req;
        try {
            req = new Cdr.Reader(f.body, charset).octets();
        } catch (RuntimeException e) {
            Services.reply(s, f, Alarms.BAD_PARAMETER, new Cdr.Writer(charset).bytes());
            return true;
        }
        // a request may come with an application frame head of its own
        if (req.length >= HEAD + 2 && (req[0] & 0xff) == 0xF6 && req[1] == 0x34) {
            req = java.util.Arrays.copyOfRange(req, HEAD, req.length);
        }
        ByteBuffer in = ByteBuffer.wrap(req);
        try {
            switch (f.commandId) {
                case CREATE -> create(s, f, in);
                case HANDSHAKE -> handshake(s, f, in);
                default -> control(s, f, in);
            }
        } catch (RuntimeException e) {
            Services.reply(s, f, Alarms.BAD_PARAMETER, new Cdr.Writer(charset).bytes());
        }
        return true;
    }

    @Override
    public void forget(Session s) {
        tasks.removeIf(t -> t.session == s);
    }

    private void answer(Session s, Frame f, short handle, byte[] frameBody) {
        byte[] frame = frame(handle, s.user == null ? "" : s.user.get("OP"), frameBody);
        Services.reply(s, f, 0, new Cdr.Writer(charset).octets(frame).bytes());
    }

    /** A frame: the 42-byte application head, then the body. */
    private byte[] frame(short handle, String user, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(HEAD + body.length);
        b.putShort((short) 0xF634).putShort((short) (HEAD + body.length - 4)).put((byte) 0).putShort(handle)
            .put((byte) 1);
        byte[] name = new byte[20];
        byte[] u = user.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(u, 0, name, 0, Math.min(u.length, 19));
        b.put(name).putInt(frameNos.incrementAndGet()).put((byte) 0).put((byte) 0).putShort((short) 0)
            .putShort((short) 0).putInt(0);
        b.put(body);
        return b.array();
    }

    private void create(Session s, Frame f, ByteBuffer in) {
        in.getShort(); // 0x0101
        short handle = in.getShort();
        int len = in.getShort() & 0xffff;
        byte[] data = new byte[Math.min(len, in.remaining())];
        in.get(data);
        int taskNo = taskNos.incrementAndGet();
        tasks.add(new Task(s, f.copy(), taskNo, handle, data));
        Agent.log("trace task " + taskNo + " (type " + (data.length > 0 ? data[0] : -1) + ") created");
        ByteBuffer out = ByteBuffer.allocate(14);
        out.putShort((short) (CREATE - CMD_BASE + 1)).putShort(handle).putInt(0).putInt(taskNo).putShort((short) 0);
        answer(s, f, handle, out.array());
    }

    /** Delete, restart, stop: [cmdCode][handle][taskNo]. */
    private void control(Session s, Frame f, ByteBuffer in) {
        in.getShort();
        short handle = in.getShort();
        int taskNo = in.getInt();
        Task task = null;
        for (Task t : tasks) {
            if (t.taskNo == taskNo && t.session == s) {
                task = t;
            }
        }
        int code = 0;
        if (task == null) {
            code = NO_TASK;
        } else if (f.commandId == DELETE) {
            task.running = false;
            tasks.remove(task);
        } else {
            task.running = f.commandId == RESTART;
        }
        ByteBuffer out = ByteBuffer.allocate(12);
        out.putShort((short) (f.commandId - CMD_BASE + 1)).putShort(handle).putInt(code).putInt(taskNo);
        answer(s, f, handle, out.array());
    }

    /** The handshake: which of the named tasks the agent still runs, and its clock. */
    private void handshake(Session s, Frame f, ByteBuffer in) {
        in.getShort();
        short handle = in.getShort();
        int n = in.get() & 0xff;
        int[] nos = new int[n];
        for (int i = 0; i < n && in.remaining() >= 4; i++) {
            nos[i] = in.getInt();
        }
        LocalDateTime now = model.now();
        ByteBuffer out = ByteBuffer.allocate(8 + 8 + 1 + 6 * n);
        out.putShort((short) (HANDSHAKE - CMD_BASE + 1)).putShort(handle).putInt(0);
        out.putShort((short) now.getYear()).put((byte) now.getMonthValue()).put((byte) now.getDayOfMonth())
            .put((byte) now.getHour()).put((byte) now.getMinute()).put((byte) now.getSecond()).put((byte) 0);
        out.put((byte) n);
        for (int no : nos) {
            boolean known = false;
            for (Task t : tasks) {
                known |= t.taskNo == no && t.session == s;
            }
            out.putInt(no).putShort((short) (known ? 0 : 1));
        }
        answer(s, f, handle, out.array());
    }

    /** A message the agent received: each running task that wants it gets a trace message. */
    void observe(Session from, Frame f) {
        if (tasks.isEmpty()) {
            return;
        }
        for (Task t : tasks) {
            if (!t.running || !sessions.containsValue(t.session)) {
                continue;
            }
            if (t.filter.contains(f.commandId & 0xffff)) {
                continue;
            }
            byte[] msg = message(t, from, f);
            t.session.send(t.session.report(t.registration, REPORT, t.registration.requestId, TRACE_MESSAGE_TYPE, msg));
        }
    }

    private byte[] message(Task t, Session from, Frame f) {
        byte[] body = java.util.Arrays.copyOf(f.body, BODY_SHOWN);
        ByteBuffer spec = ByteBuffer.allocate(26);
        spec.put((byte) 0).put((byte) 1).putInt(from.id).putInt(f.handlerId).putInt(0).putInt(f.requestId)
            .putInt(f.body.length).putInt(f.commandId);
        LocalDateTime now = model.now();
        int[] board = mainBoard();
        ByteBuffer b;
        synchronized (t) {
            t.msgNo++;
            if (CDT_TYPES.contains(t.type)) {
                // a call detail trace body: [msgNo][date 7][reserved][tick][entity][class][type][length][text]
                ByteBuffer cdt = ByteBuffer.allocate(26 + body.length);
                cdt.putInt(t.msgNo).putShort((short) now.getYear()).put((byte) now.getMonthValue())
                    .put((byte) now.getDayOfMonth()).put((byte) now.getHour()).put((byte) now.getMinute())
                    .put((byte) now.getSecond()).put((byte) 0).putInt(now.getNano() / 10_000_000).putInt(from.id)
                    .putShort((short) 0).putShort((short) f.commandId).putShort((short) body.length).put(body);
                body = cdt.array();
            }
            b = ByteBuffer.allocate(48 + 26 + 2 + body.length);
            b.putShort(MESSAGE_CODE).putShort(t.handle).putInt(t.taskNo).putShort((short) t.type)
                .putInt(f.commandId).putInt(t.msgNo);
        }
        b.putShort((short) board[0]).putShort((short) board[1]).put((byte) 0).put((byte) 0);
        b.putShort((short) now.getYear()).put((byte) now.getMonthValue()).put((byte) now.getDayOfMonth())
            .put((byte) now.getHour()).put((byte) now.getMinute()).put((byte) now.getSecond()).put((byte) 0);
        b.putInt(now.getNano() / 10_000_000).putInt(0).putInt(0);
        b.put((byte) 1).put((byte) 0).putShort((short) 26).put(spec.array());
        b.putShort((short) body.length).put(body);
        return frame(t.handle, t.session.user == null ? "" : t.session.user.get("OP"), b.array());
    }

    /** Subrack and slot of the main processing board the agent runs on. */
    private int[] mainBoard() {
        synchronized (model) {
            for (Map<String, String> r : model.tables.get("BRD").rows) {
                if ("MPT".equalsIgnoreCase(r.get("BT"))) {
                    return new int[] {Integer.parseInt(r.get("SRN")), Integer.parseInt(r.get("SN"))};
                }
            }
        }
        return new int[] {0, 0};
    }

    /** The running tasks, one a line (for the console). */
    String summary() {
        StringBuilder sb = new StringBuilder();
        for (Task t : tasks) {
            sb.append("task ").append(t.taskNo).append(" type ").append(t.type).append(" session ")
                .append(t.session.id).append(t.running ? " running" : " stopped").append(", ")
                .append(t.msgNo).append(" message(s)\n");
        }
        return sb.toString();
    }
}
