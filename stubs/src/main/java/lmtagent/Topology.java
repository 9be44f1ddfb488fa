/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The NodeB's RRU topology (the client's toporru module: TopoRRUMsgHandler, TopoBinStruct,
 * TopoRRULayoutMgr). A session registers for the topology reports with 131170 and unregisters with
 * 131171; its frames come on 131169 as a seq<octet> holding an OMU frame: the 42-byte OmSendFrame
 * head, then {short cmdCode; short handle; body}. 0x8400 asks for the topology, which is pushed
 * under the registration as the same kind of frame carrying TopoBinStruct {short 0x8401; short
 * handle; int result; int taskId; int nodeNum; 25-byte devices; int lineNum; 28-byte lines}; 0x8402
 * ends the query task, 0x8407 keeps it alive, and 0x8405 (SET_RRU_POSITION_REQ {short number;
 * 10-byte records: byte cabinet; short frame; byte slot; short floor; short vertical; short
 * horizontal}) moves devices, which the next query shows.
 * The topology: the BBU in cabinet 0, subrack 0, and two RRUs (subracks 60 and 61) chained to it by
 * fibre, each device with its floor (z) and place on it (x, y), its serial number and state.
 * The devices' popup menus (TopoRRUMenus) send MML: DSP RRUSID:PHYID=n and DSP RRUPS:PHYID=n show the
 * serial number and the power state of the RRU of that physical ID; LST ALMAF:CN=,SRN=,SN= lists the
 * active alarms of that device.
 * The cabinet node (TopoCabinetTreeNode) asks for the racks with 74240, a BinMsgManageCDR {short code 0x0201;
 * short handle; seq<octet>} answered with a seq<octet>, of which the client reads: at 54 the rack count (short),
 * then per rack {2 bytes; byte rack type; 32 bytes; short subrack count; 36 bytes a subrack}. It opens the device
 * panel on the first rack whose type is not 49 (a rack of RRUs, whose subracks it skips). The racks: one of type
 * 49 holding the RRUs, then the main cabinet, of the device panel's shelf type; the bytes not read stay 0.
 */
package lmtagent;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Topology implements Services.Module {
    static final int REGISTER = 131170;
    static final int UNREGISTER = 131171;
    static final int FRAME = 131169;
    static final int QUERY = 0x8400;
    static final int REPORT = 0x8401;
    static final int SET_POSITION = 0x8405;
    static final int HEAD_SIZE = 42;
    static final int BIN_MSG = 74240;
    /** The rack type of the RRUs, which the cabinet node passes over. */
    static final int RRU_RACK = 49;
    /** Where the rack count stands in the answer to the rack query (0x0201). */
    static final int RACKS_AT = 54;
    /** Available state "available" (bit 2): the client shows the device as normal. */
    static final short AVAILABLE = 4;
    /** RRUs take subrack numbers from 60 on. */
    static final int FIRST_RRU_SUBRACK = 60;

    /** A device of the topology. */
    static final class Device {
        final int phyPosId;
        final byte cabinet;
        final short frame;
        final byte slot;
        final byte type;
        final String serial;
        short state = AVAILABLE;
        short x;
        short y;
        short z;

        Device(int phyPosId, int cabinet, int frame, int slot, int type, String serial, int x, int y, int z) {
            this.phyPosId = phyPosId;
            this.cabinet = (byte) cabinet;
            this.frame = (short) frame;
            this.slot = (byte) slot;
            this.type = (byte) type;
            this.serial = serial;
            this.x = (short) x;
            this.y = (short) y;
            this.z = (short) z;
        }
    }

    private final DeviceModel model;
    private final Charset charset;
    final List<Device> devices = new ArrayList<>();
    /** Fibre links: pairs of device indexes. */
    private final int[][] links = {{0, 1}, {1, 2}};
    private final Map<Session, Frame> registered = new ConcurrentHashMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();

    Topology(DeviceModel model, Mml mml, Charset charset) {
        this.model = model;
        this.charset = charset;
        devices.add(new Device(1, 0, 0, 0, 0xB3, "2102310BBU0001", 100, 20, 1));
        devices.add(new Device(2, 0, 60, 0, 0xB6, "2102310RRU0060", 300, 20, 1));
        devices.add(new Device(3, 0, 61, 0, 0xB6, "2102310RRU0061", 300, 120, 2));
        mml.extra.put("DSP RRUSID", (c, user) -> rru(c, false));
        mml.extra.put("DSP RRUPS", (c, user) -> rru(c, true));
        mml.extra.put("LST ALMAF", (c, user) -> alarms(c));
    }

    /** DSP RRUSID / DSP RRUPS: the serial number or the power state of the RRU of that physical ID. */
    private synchronized Mml.Result rru(Mml.Command c, boolean power) {
        Mml.only(c, "PHYID");
        String id = c.params.get("PHYID");
        if (id == null) {
            throw new IllegalArgumentException("Missing parameter: PHYID");
        }
        for (Device d : devices) {
            if (Long.toString(d.phyPosId & 0xFFFFFFFFL).equals(id) && d.frame >= FIRST_RRU_SUBRACK) {
                return power
                    ? Mml.single("RRU Power Status", "Physical ID", id, "Subrack No.", Short.toString(d.frame),
                        "Power Status", (d.state & AVAILABLE) != 0 ? "Power On" : "Power Off")
                    : Mml.single("RRU Serial No.", "Physical ID", id, "Subrack No.", Short.toString(d.frame),
                        "Serial No.", d.serial);
            }
        }
        return Mml.Result.of(Mml.NOT_EXISTS, "The RRU does not exist");
    }

    /** LST ALMAF:CN=MASTER,SRN=n,SN=n: the active alarms of the device at that place. */
    private Mml.Result alarms(Mml.Command c) {
        Mml.only(c, "CN", "SRN", "SN");
        String cn = c.params.getOrDefault("CN", "MASTER").toUpperCase(Locale.ROOT);
        if (!"MASTER".equals(cn)) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The cabinet does not exist");
        }
        Mml.Result r = Mml.ok();
        r.title = "Active Alarms";
        r.columns.addAll(List.of("Alarm Serial No.", "Alarm ID", "Alarm Name", "Severity", "Occurrence Time"));
        synchronized (model) {
            for (Map<String, String> a : model.tables.get("ALM").rows) {
                if (a.get("SRN").equals(c.params.get("SRN")) && a.get("SN").equals(c.params.get("SN"))) {
                    r.rows.add(List.of(a.get("CSN"), a.get("AID"), a.get("NAME"), a.get("SEV"), a.get("TIME")));
                }
            }
        }
        return r;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case REGISTER:
                registered.put(s, f.copy());
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            case UNREGISTER:
                registered.remove(s);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            case FRAME:
                ByteBuffer in = ByteBuffer.wrap(new Cdr.Reader(f.body, charset).octets());
                in.position(HEAD_SIZE);
                int code = in.getShort() & 0xffff;
                short handle = in.getShort();
                if (code == QUERY) {
                    push(s, handle);
                } else if (code == SET_POSITION) {
                    move(in);
                }
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            case BIN_MSG:
                Services.reply(s, f, 0, new Cdr.Writer(charset).octets(racks()).bytes());
                return true;
            default:
                return false;
        }
    }

    /** The racks: the RRUs' rack (a subrack each), then the main cabinet (no subrack listed). */
    private synchronized byte[] racks() {
        List<Device> rrus = new ArrayList<>();
        for (Device d : devices) {
            if (d.frame >= FIRST_RRU_SUBRACK) {
                rrus.add(d);
            }
        }
        int racks = rrus.isEmpty() ? 1 : 2;
        ByteBuffer b = ByteBuffer.allocate(RACKS_AT + 2 + racks * 37 + rrus.size() * 36);
        b.position(RACKS_AT);
        b.putShort((short) racks);
        if (!rrus.isEmpty()) {
            b.position(b.position() + 2);
            b.put((byte) RRU_RACK);
            b.position(b.position() + 32);
            b.putShort((short) rrus.size());
            b.position(b.position() + rrus.size() * 36);
        }
        b.position(b.position() + 2);
        b.put((byte) DevPanel.SHELF_TYPE);
        return b.array();
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }

    /** SET_RRU_POSITION_REQ: each record places the device of that cabinet, subrack and slot (0xFF: any, a BBU's). */
    private synchronized void move(ByteBuffer in) {
        int n = in.getShort();
        for (int i = 0; i < n; i++) {
            byte cabinet = in.get();
            short frame = in.getShort();
            byte slot = in.get();
            short floor = in.getShort();
            short vertical = in.getShort();
            short horizontal = in.getShort();
            for (Device d : devices) {
                if (d.cabinet == cabinet && d.frame == frame && (d.slot == slot || slot == (byte) 0xFF)) {
                    d.z = floor;
                    d.y = vertical;
                    d.x = horizontal;
                }
            }
        }
    }

    /** Pushes the topology to the session's registration. */
    private synchronized void push(Session s, short handle) {
        Frame reg = registered.get(s);
        if (reg == null) {
            return;
        }
        ByteBuffer b = ByteBuffer.allocate(HEAD_SIZE + 20 + devices.size() * 25 + links.length * 28);
        // OmSendFrame: start tag, data size (the frame less these 4 bytes), service tag 2, frame tag 3
        b.putShort((short) 0xF634).putShort((short) (b.capacity() - 4)).put((byte) 2);
        b.position(32);
        b.put((byte) 3);
        b.position(HEAD_SIZE);
        b.putShort((short) REPORT).putShort(handle).putInt(0).putInt(taskIds.incrementAndGet()).putInt(devices.size());
        for (Device d : devices) {
            b.putInt(d.phyPosId).put(d.cabinet).putShort(d.frame).put(d.slot).put(d.type).putShort(d.x)
                .putShort(d.y).putShort(d.z).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0)
                .putShort(d.state).putInt(0);
        }
        b.putInt(links.length);
        for (int[] l : links) {
            Device a = devices.get(l[0]);
            Device z = devices.get(l[1]);
            b.putInt(a.phyPosId).put(a.cabinet).putShort(a.frame).put(a.slot).put((byte) 0).putInt(z.phyPosId)
                .put(z.cabinet).putShort(z.frame).put(z.slot).put((byte) 0).put((byte) 0).put((byte) 0)
                .put((byte) 0).put((byte) 0).putShort(AVAILABLE).putInt(0);
        }
        byte[] body = new Cdr.Writer(charset).octets(b.array()).bytes();
        s.send(s.report(reg, REGISTER, reg.requestId, reg.messageType, body));
    }
}
