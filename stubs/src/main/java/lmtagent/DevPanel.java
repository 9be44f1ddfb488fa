/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The device panel (the client's devmap module: LmtDevpanelManager and the NodeB adaptor
 * NodeBDevpanelAdapter), command 33793. A request is LmtDevpanelReqCDR {long msgType; seq<octet>
 * data}, answered with LmtDevpanelRespCDR {long msgType; long returnCode; seq<octet> data}, the data
 * being a CDR body of its own. 0 starts the panel service (answer: the shelves, ShelfReportStruct[]),
 * and the session then gets the NodeB shelf tree pushed as message 100 (NodeBShelfStruct[]);
 * 1 opens a shelf (ReqDataStruct {short shelfType, shelfNo, frameType,
 * frameNo}; answer ParticularReportStruct {shelves; faults}, the shelf under the number asked; a shelf of a
 * cabinet other than 0 has no frame);
 * 13 refreshes it (the same answer as 1); 8 starts the board-load service: a board added (ADD BRD) loads its
 * software over two seconds, the progress pushed as 9 (LoadShelfReportStruct[]: 50%, then 100%
 * twice, to the load services running at each step); 2, 10 and 11 end what they started. The
 * shelves are computed from the board table (BRD): one BTS3812 shelf (type 32), a baseband frame
 * (type 0xA2) per subrack, a board per record (type by BT, state by STAT). An MML command that
 * changes a board is pushed to the sessions whose panel service runs as message 4
 * (ParticularReportStruct with the board's frame, under shelf 0 and each shelf number of the main cabinet the
 * session opened; a board removed (RMV BRD) is in it with the remove operation, its slot only, as the client
 * removes a board on that operation alone) and as a new shelf tree (101, which the client
 * builds afresh: its shelves are added again).
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class DevPanel implements Services.Module {
    static final int COMMAND = 0x8000 + 0x401;
    static final int SHELF_TYPE = 32;
    static final int FRAME_TYPE = 0xA2;
    static final int ADD = 1;
    static final int REMOVE = 2;
    static final int MODIFY = 3;
    /** Board types as DevicePanelAdapter.xml names them. */
    static final List<String> BOARD_TYPES = List.of("", "MPT", "BBP", "TRX", "FAN", "PSU");
    /** Board states as the client codes them (LmtDevpanelAbstractPanel): normal, faulty, blocked. */
    static final Map<String, Integer> STATES = Map.of("NORMAL", 9, "FAULTY", 6, "BLOCKED", 4);

    private final DeviceModel model;
    private final Map<Integer, Session> sessions;
    private final Charset charset;
    /** The sessions whose panel service runs, with the frame that started it. */
    private final Map<Session, Frame> started = new ConcurrentHashMap<>();
    private final Map<Session, Frame> loading = new ConcurrentHashMap<>();
    /** The shelf numbers each session opened (answered under the number asked). */
    private final Map<Session, Set<Integer>> opened = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "devpanel-load");
        t.setDaemon(true);
        return t;
    });

    DevPanel(DeviceModel model, Mml mml, Map<Integer, Session> sessions, Charset charset) {
        this.model = model;
        this.sessions = sessions;
        this.charset = charset;
        mml.changeListeners.add(this::changed);
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != COMMAND) {
            return false;
        }
        Cdr.Reader in = new Cdr.Reader(f.body, charset);
        int type = in.longValue();
        byte[] data = in.octets();
        switch (type) {
            case 0:
                started.put(s, f.copy());
                answer(s, f, 0, shelves(-1, ADD));
                s.send(s.report(f, COMMAND, f.requestId, f.messageType, resp(100, tree(ADD))));
                break;
            case 1:
            case 13:
                Cdr.Reader req = new Cdr.Reader(data, charset);
                req.shortValue();
                int shelfNo = req.shortValue();
                opened.computeIfAbsent(s, k -> ConcurrentHashMap.newKeySet()).add(shelfNo);
                // the low byte is the cabinet (0xFF00: the main cabinet, as the topology's cabinet node asks)
                answer(s, f, 1, particular((shelfNo & 0xFF) == 0 ? -1 : -2, ADD, shelfNo, null));
                break;
            case 8:
                loading.put(s, f.copy());
                answer(s, f, 12, null);
                break;
            case 10:
                loading.remove(s);
                answer(s, f, 12, null);
                break;
            case 11:
                started.remove(s);
                opened.remove(s);
                answer(s, f, 12, null);
                break;
            default:
                answer(s, f, 12, null);
                break;
        }
        return true;
    }

    @Override
    public void forget(Session s) {
        started.remove(s);
        loading.remove(s);
        opened.remove(s);
    }

    private void answer(Session s, Frame f, int type, byte[] data) {
        Services.reply(s, f, 0, resp(type, data));
    }

    private byte[] resp(int type, byte[] data) {
        return new Cdr.Writer(charset).longValue(type).longValue(0).octets(data == null ? new byte[0] : data).bytes();
    }

    /** The boards by subrack, then slot. */
    private Map<Integer, Map<Integer, Map<String, String>>> boards() {
        Map<Integer, Map<Integer, Map<String, String>>> bySubrack = new TreeMap<>();
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                bySubrack.computeIfAbsent(Integer.parseInt(b.get("SRN")), k -> new TreeMap<>())
                    .put(Integer.parseInt(b.get("SN")), new java.util.HashMap<>(b));
            }
        }
        return bySubrack;
    }

    /** ShelfReportStruct[] of the one shelf (subrack as in shelf()). */
    private byte[] shelves(int subrack, int op) {
        Cdr.Writer w = new Cdr.Writer(charset).longValue(1);
        shelf(w, subrack, op, 0, null);
        return w.bytes();
    }

    /** The shelf of that number: subrack -1 = every frame, -2 = none, else that frame only (with a board removed). */
    private void shelf(Cdr.Writer w, int subrack, int op, int shelfNo, Map<String, String> removed) {
        Map<Integer, Map<Integer, Map<String, String>>> all = boards();
        if (removed != null) {
            all.computeIfAbsent(subrack, k -> new TreeMap<>()).put(Integer.parseInt(removed.get("SN")), removed);
        }
        if (subrack >= 0) {
            all.keySet().retainAll(List.of(subrack));
        } else if (subrack < -1) {
            all.clear();
        }
        w.longValue(op).shortValue(shelfNo).shortValue(SHELF_TYPE).string("BTS3812").octet(0).longValue(all.size());
        for (Map.Entry<Integer, Map<Integer, Map<String, String>>> e : all.entrySet()) {
            w.longValue(op).shortValue(e.getKey()).shortValue(FRAME_TYPE).string("Baseband").octet(e.getKey())
                .shortValue(25).octet(0).longValue(e.getValue().size());
            for (Map<String, String> b : e.getValue().values()) {
                w.longValue(b == removed ? REMOVE : op).octet(Integer.parseInt(b.get("SN"))).octet(0)
                    .shortValue(Math.max(0, BOARD_TYPES.indexOf(b.get("BT").toUpperCase())))
                    .longValue(Integer.parseInt(b.get("MN"))).octet(state(b)).octet(0).longValue(0);
            }
        }
    }

    private static int state(Map<String, String> b) {
        return STATES.getOrDefault(b.get("STAT").toUpperCase(), 0);
    }

    /** ParticularReportStruct: the shelf (subrack as in shelf(); -2 = no frame), and the faulty boards. */
    private byte[] particular(int subrack, int op, int shelfNo, Map<String, String> removed) {
        Cdr.Writer w = new Cdr.Writer(charset).longValue(1);
        shelf(w, subrack, op, shelfNo, removed);
        List<Map<String, String>> faulty = new ArrayList<>();
        for (Map<Integer, Map<String, String>> frame : boards().values()) {
            for (Map<String, String> b : frame.values()) {
                if (state(b) == STATES.get("FAULTY")) {
                    faulty.add(b);
                }
            }
        }
        w.longValue(faulty.size());
        for (Map<String, String> b : faulty) {
            w.shortValue(SHELF_TYPE).shortValue(0).string("BTS3812").shortValue(Integer.parseInt(b.get("SRN")))
                .shortValue(FRAME_TYPE).string("Baseband").octet(Integer.parseInt(b.get("SN"))).octet(0)
                .shortValue(Math.max(0, BOARD_TYPES.indexOf(b.get("BT").toUpperCase()))).octet(state(b));
        }
        return w.bytes();
    }

    /** NodeBShelfStruct[]: the shelf, with no optical ports (no RRU is modelled). */
    private byte[] tree(int op) {
        return new Cdr.Writer(charset).longValue(1).longValue(op).shortValue(0).shortValue(SHELF_TYPE)
            .string("BTS3812").octet(0).longValue(0).bytes();
    }

    /** LoadShelfReportStruct[]: the load of one board's software to that percent. */
    private byte[] load(Map<String, String> b, int percent) {
        return new Cdr.Writer(charset).longValue(1).shortValue(0).shortValue(SHELF_TYPE).longValue(1)
            .shortValue(Integer.parseInt(b.get("SRN"))).shortValue(FRAME_TYPE).longValue(1)
            .octet(Integer.parseInt(b.get("SN"))).octet(0)
            .shortValue(Math.max(0, BOARD_TYPES.indexOf(b.get("BT").toUpperCase()))).octet(percent)
            .string(b.get("BT").toUpperCase() + ".bin").bytes();
    }

    /** Reports the load of a board's software to that percent to each running load service. */
    private void loaded(Map<String, String> board, int percent) {
        for (Map.Entry<Session, Frame> e : loading.entrySet()) {
            // the reports go under the panel service's registration when the session started it
            Frame f = started.getOrDefault(e.getKey(), e.getValue());
            e.getKey().send(e.getKey().report(f, COMMAND, f.requestId, f.messageType, resp(9, load(board, percent))));
        }
    }

    /**
     * A command changed the model: a board change goes to each running panel service; a board added loads its
     * software (half, then all of it, reported twice as the device does when the load ends).
     */
    private void changed(Mml.Command c) {
        if (!"BRD".equals(c.obj)) {
            return;
        }
        int subrack = Integer.parseInt(c.params.getOrDefault("SRN", "0"));
        Map<String, String> added = "ADD".equals(c.verb)
            ? boards().getOrDefault(subrack, Map.of()).get(Integer.parseInt(c.params.getOrDefault("SN", "0"))) : null;
        // its record is gone: the client reads the slot of a board removed
        Map<String, String> removed = "RMV".equals(c.verb)
            ? Map.of("SN", c.params.getOrDefault("SN", "0"), "BT", "", "MN", "0", "STAT", "") : null;
        if (added != null) {
            // the load takes two seconds: a load service started meanwhile sees the rest of it
            int[] percents = {50, 100, 100};
            for (int i = 0; i < percents.length; i++) {
                int percent = percents[i];
                clock.schedule(() -> loaded(added, percent), i, TimeUnit.SECONDS);
            }
        }
        byte[] tree = resp(101, tree(ADD));
        for (Map.Entry<Session, Frame> e : started.entrySet()) {
            Session s = e.getKey();
            if (!sessions.containsValue(s)) {
                forget(s);
                continue;
            }
            Frame f = e.getValue();
            // the board's frame is in the main cabinet (low byte 0) only: under 0 and each such shelf opened
            Set<Integer> shelfNos = new TreeSet<>(Set.of(0));
            shelfNos.addAll(opened.getOrDefault(s, Set.of()));
            shelfNos.removeIf(n -> (n & 0xFF) != 0);
            for (int shelfNo : shelfNos) {
                byte[] boards = resp(4, particular(subrack, added == null ? MODIFY : ADD, shelfNo, removed));
                s.send(s.report(f, COMMAND, f.requestId, f.messageType, boards));
            }
            s.send(s.report(f, COMMAND, f.requestId, f.messageType, tree));
        }
    }
}
