/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The alarm module of the device: its alarm dictionary (configuration of each alarm ID), the alarm
 * and event log, and the alarm box. Commands and bodies are those of the client's alarm code
 * (LmtAlarmManager, FaultAlarmPanel, QueryAlarmLogPanel, QueryEventLogPanel, QueryMCTAlarmPanel,
 * LmtAlarmModifyHelper, the alarm box dialogs, AlarmRecordParser). Requests carry an AlarmCommand
 * {seq<NamedValue> FdnCond; seq<NamedValue> AttrCond}; answers are CommonReport {long Result;
 * string ErrorInfo}, LmtAlarmQueryReport {Result; ErrorInfo; seq<AlarmRecord>}, AlarmConfReport,
 * AlarmBoxStatusReport or AlarmBoxVerReport. Refusals carry the header Result 1 (operation
 * failed), 2 (invalid parameter) or 3 (no such alarm), the codes of the client's alarmErrorDesc.
 *
 * Alarm reports (command 256) go to every session that registered for them, with the RequestID and
 * MessageType of its registration: {ulong count; AlarmRecord...}, an AlarmRecord being {long
 * AlarmID; string AlarmName; long AlarmSerial; long AlarmSyncNo; octet category; octet AlarmType
 * (1 fault, 3 event); octet ClearType (0 not cleared); octet Severity (0 critical .. 3 warning);
 * string time; seq<NamedValue> FDN (ModuleNo, Office, Auto Clear); seq<NamedValue> ExtInfo
 * (ChangeTime, RecoverTime); string location}.
 *
 * Alarms come from the model: a board set FAULTY or BLOCKED raises a fault that clears when the
 * board is NORMAL again or removed; adding or removing a board, and an operator's login, are
 * events; ADD ALM / RMV ALM (or the console) raise and clear any alarm of the dictionary.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Alarms implements Services.Module {
    static final int FAILED = 1;
    static final int BAD_PARAMETER = 2;
    static final int NO_ALARM = 3;
    static final String[] ERRORS = {"", "Operation failed.", "Invalid parameter.", "The alarm does not exist."};

    /** AlarmType values of a record. */
    static final int FAULT = 1;
    static final int EVENT = 3;
    /** ClearType values. */
    static final int NOT_CLEARED = 0;
    static final int NORMALLY_CLEARED = 1;
    static final int MANUALLY_CLEARED = 3;
    static final int CORRELATIVELY_CLEARED = 5;
    /** Event categories (the client's appendedEventType indexes). */
    static final int POWER = 0;
    static final int ENVIRONMENT = 1;
    static final int HARDWARE = 4;
    static final int RUNNING = 6;
    static final int COMMUNICATION = 7;
    static final int SECURITY = 13;
    static final String[] SEVERITIES = {"CRITICAL", "MAJOR", "MINOR", "WARNING"};
    static final String[] CLEAR_TYPES = {"Not cleared", "Normally cleared", "Reset cleared", "Manually cleared",
        "Configuration cleared", "Correlatively cleared"};

    /** Alarm IDs the agent raises itself. */
    static final int BOARD_FAULT = 1004;
    static final int BOARD_BLOCKED = 1005;
    static final int BOARD_INSERTED = 2001;
    static final int BOARD_REMOVED = 2002;
    static final int OPERATOR_LOGIN = 2003;
    /** Records kept in the log; older ones are dropped. */
    static final int LOG_SIZE = 10000;
    static final DateTimeFormatter QUERY_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** One alarm of the dictionary: its current configuration and the one it was delivered with. */
    static final class Definition {
        final int id;
        final String name;
        final int type;
        final int category;
        int severity;
        boolean shielded;
        boolean toBox;
        final int orgSeverity;
        final boolean orgShielded;
        final boolean orgToBox;

        Definition(int id, String name, int type, int category, int severity, boolean toBox) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.category = category;
            this.severity = severity;
            this.toBox = toBox;
            this.orgSeverity = severity;
            this.orgShielded = false;
            this.orgToBox = toBox;
        }

        boolean modified() {
            return severity != orgSeverity || shielded != orgShielded || toBox != orgToBox;
        }
    }

    /** One record of the alarm and event log. */
    static final class Record {
        int serial;
        int id;
        String name;
        int type;
        int category;
        int severity;
        String raised;
        int clearType;
        String cleared = "";
        String changed = "";
        String module;
        String location;
        /** The board the alarm is about ("srn/sn"), or "" for the NE. */
        String board = "";

        LocalDateTime raisedTime() {
            return LocalDateTime.parse(raised, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
    }

    private final DeviceModel model;
    private final Map<Integer, Session> sessions;
    private final Charset charset;
    final Map<Integer, Definition> dictionary = new LinkedHashMap<>();
    final List<Record> log = new ArrayList<>();
    private int serial;
    /** Sessions registered for alarm reports (256), with their registration header. */
    private final Map<Session, Frame> registered = new ConcurrentHashMap<>();
    /** The alarm box, per location ("loc" on the NE, "bam" at the back administration module). */
    private final Map<String, Integer> boxLevel = new ConcurrentHashMap<>();
    private final Map<String, boolean[]> lampStopped = new ConcurrentHashMap<>();
    private final Map<String, Boolean> soundOn = new ConcurrentHashMap<>();

    Alarms(DeviceModel model, Mml mml, Map<Integer, Session> sessions, Charset charset) {
        this.model = model;
        this.sessions = sessions;
        this.charset = charset;
        define(1001, "Fan Speed Abnormal", FAULT, HARDWARE, 2, true);
        define(1002, "Board Temperature High", FAULT, ENVIRONMENT, 1, true);
        define(1003, "Power Supply Failure", FAULT, POWER, 0, true);
        define(BOARD_FAULT, "Board Fault", FAULT, HARDWARE, 1, true);
        define(BOARD_BLOCKED, "Board Blocked", FAULT, RUNNING, 2, true);
        define(1006, "Link Disconnected", FAULT, COMMUNICATION, 1, true);
        define(BOARD_INSERTED, "Board Inserted", EVENT, RUNNING, 3, false);
        define(BOARD_REMOVED, "Board Removed", EVENT, RUNNING, 3, false);
        define(OPERATOR_LOGIN, "Operator Logged In", EVENT, SECURITY, 3, false);
        // the active alarms the model starts with are the first records of the log
        synchronized (model) {
            for (Map<String, String> row : model.tables.get("ALM").rows) {
                Definition d = dictionary.get(Integer.parseInt(row.get("AID")));
                if (d == null) {
                    continue;
                }
                Record r = record(d, row.get("SRN"), row.get("SN"));
                r.serial = Integer.parseInt(row.get("CSN"));
                r.severity = Arrays.asList(SEVERITIES).indexOf(row.get("SEV"));
                r.raised = row.get("TIME");
                serial = Math.max(serial, r.serial);
                log.add(r);
            }
        }
        for (String loc : List.of("loc", "bam")) {
            boxLevel.put(loc, 3);
            lampStopped.put(loc, new boolean[4]);
            soundOn.put(loc, false);
        }
        DeviceModel.Table box = new DeviceModel.Table("ALMBOX", "Alarm Box", true);
        box.add(new DeviceModel.Field("VER", "Alarm Box Version", "ALMBOX V200R001"));
        box.changeLevel = 3;
        box.row();
        model.tables.putIfAbsent("ALMBOX", box);

        mml.extra.put("ADD ALM", (c, user) -> addAlm(c, user));
        mml.extra.put("RMV ALM", (c, user) -> rmvAlm(c, user));
        mml.extra.put("SET ALMLVL", (c, user) -> setAlmLvl(c, user));
        mml.extra.put("LST BOXLGT", (c, user) -> lstBoxLgt(c));
        mml.extra.put("LST ALMLOG", (c, user) -> lstAlmLog(c));
        mml.changeListeners.add(this::modelChanged);
    }

    private void define(int id, String name, int type, int category, int severity, boolean toBox) {
        dictionary.put(id, new Definition(id, name, type, category, severity, toBox));
    }

    // ------------------------------------------------------------------ raising and clearing

    /** A new record of an alarm on a board (srn, sn may be null: the NE itself); not yet logged. */
    private Record record(Definition d, String srn, String sn) {
        Record r = new Record();
        r.id = d.id;
        r.name = d.name;
        r.type = d.type;
        r.category = d.category;
        r.severity = d.severity;
        r.raised = model.nowText();
        r.clearType = NOT_CLEARED;
        if (srn != null && sn != null) {
            Map<String, String> board = board(srn, sn);
            r.module = board == null ? srn : board.get("MN");
            r.board = srn + "/" + sn;
            r.location = "Subrack No.=" + srn + ", Slot No.=" + sn
                + (board == null ? "" : ", Board Type=" + board.get("BT"));
        } else {
            r.module = "0";
            r.location = "NE=" + model.settings("NE").get("NENAME");
        }
        return r;
    }

    private Map<String, String> board(String srn, String sn) {
        for (Map<String, String> b : model.tables.get("BRD").rows) {
            if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Raises an alarm of the dictionary (on a board, or on the NE when srn/sn are null), logs it
     * and reports it. Returns the record, or null when the alarm is shielded (not reported) or a
     * fault of that ID is already active on the same place.
     */
    Record raise(int id, String srn, String sn, String extra) {
        synchronized (model) {
            Definition d = dictionary.get(id);
            if (d == null) {
                throw new IllegalArgumentException("No alarm with ID " + id);
            }
            if (d.shielded) {
                return null;
            }
            Record r = record(d, srn, sn);
            if (extra != null && !extra.isEmpty()) {
                r.location = r.location + ", " + extra;
            }
            if (d.type == FAULT) {
                for (Record a : active()) {
                    if (a.id == id && a.board.equals(r.board)) {
                        return null;
                    }
                }
            }
            r.serial = ++serial;
            log.add(r);
            while (log.size() > LOG_SIZE) {
                log.remove(0);
            }
            if (d.type == FAULT) {
                model.tables.get("ALM").row("CSN", Integer.toString(r.serial), "AID", Integer.toString(id),
                    "NAME", d.name, "SEV", SEVERITIES[r.severity], "SRN", srn == null ? "0" : srn,
                    "SN", sn == null ? "0" : sn, "TIME", r.raised);
                if (d.toBox) {
                    for (Map.Entry<String, boolean[]> e : lampStopped.entrySet()) {
                        e.getValue()[r.severity] = false;
                        if (r.severity <= boxLevel.get(e.getKey())) {
                            soundOn.put(e.getKey(), true);
                        }
                    }
                }
            }
            push(r);
            return r;
        }
    }

    /** An event of the NE itself, with what it is about. */
    Record event(int id, String detail) {
        return raise(id, null, null, detail);
    }

    /** Clears an active fault by serial number; null when no such fault is active. */
    Record clear(int serialNo, int clearType) {
        synchronized (model) {
            for (Record r : active()) {
                if (r.serial == serialNo) {
                    r.clearType = clearType;
                    r.cleared = model.nowText();
                    model.tables.get("ALM").rows.removeIf(row -> row.get("CSN").equals(Integer.toString(serialNo)));
                    push(r);
                    return r;
                }
            }
            return null;
        }
    }

    /** The uncleared faults, oldest first. */
    List<Record> active() {
        List<Record> out = new ArrayList<>();
        for (Record r : log) {
            if (r.type == FAULT && r.clearType == NOT_CLEARED) {
                out.add(r);
            }
        }
        return out;
    }

    /** Board changes made by MML: faults and events computed from the board's state. */
    private void modelChanged(Mml.Command c) {
        if (!"BRD".equals(c.obj)) {
            return;
        }
        String srn = c.params.get("SRN");
        String sn = c.params.get("SN");
        if (srn == null || sn == null) {
            return;
        }
        String where = srn + "/" + sn;
        switch (c.verb) {
            case "ADD" -> {
                raise(BOARD_INSERTED, srn, sn, null);
                boardState(srn, sn);
            }
            case "RMV" -> {
                for (Record r : active()) {
                    if (r.board.equals(where)) {
                        clear(r.serial, CORRELATIVELY_CLEARED);
                    }
                }
                raise(BOARD_REMOVED, srn, sn, null);
            }
            case "SET", "MOD" -> boardState(srn, sn);
            default -> {
            }
        }
    }

    /** Raises or clears the board's fault and blocked alarms as its state says. */
    private void boardState(String srn, String sn) {
        Map<String, String> b = board(srn, sn);
        String state = b == null ? "NORMAL" : b.get("STAT").toUpperCase();
        String where = srn + "/" + sn;
        for (int id : new int[] {BOARD_FAULT, BOARD_BLOCKED}) {
            boolean wanted = id == BOARD_FAULT ? "FAULTY".equals(state) : "BLOCKED".equals(state);
            Record on = null;
            for (Record r : active()) {
                if (r.id == id && r.board.equals(where)) {
                    on = r;
                }
            }
            if (wanted && on == null) {
                raise(id, srn, sn, null);
            } else if (!wanted && on != null) {
                clear(on.serial, NORMALLY_CLEARED);
            }
        }
    }

    // ------------------------------------------------------------------ reports

    private void push(Record r) {
        byte[] body = records(List.of(r));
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

    /** {ulong count; AlarmRecord...} as the report (256) carries it. */
    private byte[] records(List<Record> list) {
        Cdr.Writer w = new Cdr.Writer(charset).longValue(list.size());
        for (Record r : list) {
            write(w, r);
        }
        return w.bytes();
    }

    private void write(Cdr.Writer w, Record r) {
        w.longValue(r.id).string(r.name).longValue(r.serial).longValue(0);
        w.octet(r.category).octet(r.type).octet(r.clearType).octet(r.severity).string(r.raised);
        w.namedValues(List.<String[]>of(new String[] {"ModuleNo", r.module},
            new String[] {"Office", model.settings("NE").get("NENAME")},
            new String[] {"Auto Clear", r.type == FAULT ? "Yes" : "No"}), 1);
        List<String[]> ext = new ArrayList<>();
        if (!r.changed.isEmpty()) {
            ext.add(new String[] {"ChangeTime", r.changed});
        }
        if (r.clearType != NOT_CLEARED) {
            ext.add(new String[] {"RecoverTime", r.cleared});
        }
        w.namedValues(ext, 1);
        w.string(r.location);
    }

    // ------------------------------------------------------------------ commands

    /** The AlarmCommand conditions (FdnCond, then AttrCond) by name; empty for an empty body. */
    private Map<String, String> conditions(Frame f) {
        Map<String, String> out = new LinkedHashMap<>();
        Cdr.Reader in = new Cdr.Reader(f.body, charset);
        if (!in.hasMore()) {
            return out;
        }
        for (String[] nv : in.namedValues()) {
            out.put(nv[0], nv[1]);
        }
        for (String[] nv : in.namedValues()) {
            out.put(nv[0], nv[1]);
        }
        return out;
    }

    private byte[] common(int result, String info) {
        return new Cdr.Writer(charset).longValue(result).string(info).bytes();
    }

    private void refuse(Session s, Frame f, int code) {
        Services.reply(s, f, code, common(code, ERRORS[code]));
    }

    private void ok(Session s, Frame f) {
        Services.reply(s, f, 0, common(0, ""));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case 256, 257, 259, 260, 261, 263, 264, 265, 266, 270, 271, 272, 276, 279, 280, 0x10B, 0x10C, 0x10D:
                break;
            default:
                return false;
        }
        if (s.user == null) {
            refuse(s, f, FAILED);
            return true;
        }
        Map<String, String> c;
        try {
            c = conditions(f);
        } catch (RuntimeException e) {
            refuse(s, f, BAD_PARAMETER);
            return true;
        }
        try {
            synchronized (model) {
                serve(s, f, c);
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            refuse(s, f, BAD_PARAMETER);
        }
        return true;
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }

    private void serve(Session s, Frame f, Map<String, String> c) {
        switch (f.commandId) {
            case 256 -> {
                // the registration names the operator and password of the login
                String user = c.getOrDefault("User", "");
                boolean encrypted = "Encrypted".equals(c.get("EncryptPwd"));
                String password = encrypted ? Agent.decryptPassword(c.get("Passwords")) : c.get("Passwords");
                Map<String, String> op = model.operator(user);
                if (op == null || !op.get("PWD").equals(password)
                    || !op.get("OP").equalsIgnoreCase(s.user.get("OP"))) {
                    refuse(s, f, FAILED);
                    return;
                }
                registered.put(s, f.copy());
                ok(s, f);
            }
            case 257 -> {
                registered.remove(s);
                ok(s, f);
            }
            case 276 -> {
                List<Record> act = active();
                int n = count(c.get("ReturnNum"), act.size());
                Services.reply(s, f, 0, query(act.subList(Math.max(0, act.size() - n), act.size())));
            }
            case 259, 279 -> Services.reply(s, f, 0, query(select(c, false)));
            case 280 -> Services.reply(s, f, 0, query(select(c, true)));
            case 263 -> {
                int sn = Integer.parseInt(c.getOrDefault("AlarmSN", "").trim());
                if (clear(sn, MANUALLY_CLEARED) == null) {
                    refuse(s, f, NO_ALARM);
                } else {
                    ok(s, f);
                }
            }
            case 260 -> confQuery(s, f, c);
            case 261, 264, 266, 265 -> confChange(s, f, c);
            case 270 -> {
                int level = Integer.parseInt(c.getOrDefault("AlarmSeverity", "").trim());
                if (level < 0 || level > 3) {
                    refuse(s, f, BAD_PARAMETER);
                    return;
                }
                boxLevel.put(location(c), level);
                ok(s, f);
            }
            case 271 -> {
                Cdr.Writer w = new Cdr.Writer(charset).longValue(0).string("").longValue(1);
                w.string("NeID").string(model.settings("NE").get("NENAME")).octet(1);
                w.string("Level").string(Integer.toString(boxLevel.get(location(c)))).octet(1);
                Services.reply(s, f, 0, w.bytes());
            }
            case 272 -> {
                location(c);
                Services.reply(s, f, 0, new Cdr.Writer(charset).longValue(0).string("")
                    .string(model.settings("ALMBOX").get("VER")).bytes());
            }
            case 0x10B -> {
                String loc = location(c);
                Arrays.fill(lampStopped.get(loc), false);
                soundOn.put(loc, false);
                ok(s, f);
            }
            case 0x10C -> {
                int sev = Integer.parseInt(c.getOrDefault("AlarmSeverity", "").trim());
                lampStopped.get(location(c))[sev] = true;
                ok(s, f);
            }
            case 0x10D -> {
                soundOn.put(location(c), false);
                ok(s, f);
            }
        }
    }

    /** The box a request names ("boxloc": loc or bam; the NE's own box when not named). */
    private String location(Map<String, String> c) {
        String loc = c.getOrDefault("boxloc", "loc").trim().toLowerCase();
        if (!boxLevel.containsKey(loc)) {
            throw new IndexOutOfBoundsException(loc);
        }
        return loc;
    }

    private static int count(String value, int all) {
        if (value == null || value.trim().isEmpty()) {
            return all;
        }
        return Math.max(0, Integer.parseInt(value.trim()));
    }

    /** LmtAlarmQueryReport {Result 0; ErrorInfo; seq<AlarmRecord>}. */
    private byte[] query(List<Record> list) {
        Cdr.Writer w = new Cdr.Writer(charset).longValue(0).string("").longValue(list.size());
        for (Record r : list) {
            write(w, r);
        }
        return w.bytes();
    }

    /**
     * The log records a query names, oldest first, at most ReturnNum (CNT) of the newest. Alarm log
     * (259, 279): ClearFlag (0 cleared, 1 not cleared), AlarmSeverity "0|2", AlarmType (1 faults,
     * 2 events, 3 both; faults when absent), EventType "0|4" (a leading * ignored), Start/EndAlarmSN,
     * Start/EndAlarmID, ModuleNo, AlarmTime "yyyyMMddHHmmss-yyyyMMddHHmmss". Event log (280):
     * STARTEID/ENDEID, SD/ST/ED/ET ("yyyy&MM&dd", "HH&mm&ss"), MN, CNT.
     */
    private List<Record> select(Map<String, String> c, boolean events) {
        List<Record> out = new ArrayList<>();
        String type = events ? "2" : c.getOrDefault("AlarmType", "1");
        List<String> severities = split(c.get("AlarmSeverity"));
        List<String> categories = split(c.get("EventType"));
        String clear = c.get("ClearFlag");
        int[] sn = range(c.get("StartAlarmSN"), c.get("EndAlarmSN"));
        int[] id = events ? range(c.get("STARTEID"), c.get("ENDEID")) : range(c.get("StartAlarmID"), c.get("EndAlarmID"));
        String module = events ? c.get("MN") : c.get("ModuleNo");
        LocalDateTime from = null;
        LocalDateTime to = null;
        if (!events && c.get("AlarmTime") != null) {
            String[] t = c.get("AlarmTime").split("-");
            from = LocalDateTime.parse(t[0].trim(), QUERY_TIME);
            to = LocalDateTime.parse(t[1].trim(), QUERY_TIME);
        } else if (events && c.get("SD") != null) {
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy&MM&dd HH&mm&ss");
            from = LocalDateTime.parse(c.get("SD") + " " + c.getOrDefault("ST", "00&00&00"), fmt);
            to = LocalDateTime.parse(c.getOrDefault("ED", c.get("SD")) + " " + c.getOrDefault("ET", "23&59&59"), fmt);
        }
        for (Record r : log) {
            if ("1".equals(type) && r.type != FAULT || "2".equals(type) && r.type != EVENT) {
                continue;
            }
            if (clear != null && r.type == FAULT
                && ("0".equals(clear.trim()) == (r.clearType == NOT_CLEARED))) {
                continue;
            }
            if (severities != null && !severities.contains(Integer.toString(r.severity))) {
                continue;
            }
            if (categories != null && !categories.contains(Integer.toString(r.category))) {
                continue;
            }
            if (r.serial < sn[0] || r.serial > sn[1] || r.id < id[0] || r.id > id[1]) {
                continue;
            }
            if (module != null && !module.trim().isEmpty() && !module.trim().equals(r.module)) {
                continue;
            }
            if (from != null && (r.raisedTime().isBefore(from) || r.raisedTime().isAfter(to))) {
                continue;
            }
            out.add(r);
        }
        int n = count(events ? c.get("CNT") : c.get("ReturnNum"), out.size());
        return out.subList(Math.max(0, out.size() - n), out.size());
    }

    private static List<String> split(String value) {
        if (value == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (String v : value.replace("*", "").split("\\|")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    private static int[] range(String start, String end) {
        int a = start == null || start.trim().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(start.trim());
        int b = end == null || end.trim().isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(end.trim());
        return new int[] {a, b};
    }

    /**
     * 260: AlarmConfReport {Result; ErrorInfo; seq<AlarmConf {long AlarmID; string AlarmName; octet
     * AlarmType, AlarmSeverity, IsShielded, IsToAlarmBox, IsModify, OrgAlarmSeverity,
     * OrgIsShielded, OrgIsToAlarmBox; seq<string> CustomInfoSeq}>}. Conditions: Start/EndAlarmID,
     * AlarmSeverity, ModifiedFlag / ShieldFlag / BoxFlag (0, 1, or 2 for both), ReturnNum.
     */
    private void confQuery(Session s, Frame f, Map<String, String> c) {
        int[] id = range(c.get("StartAlarmID"), c.get("EndAlarmID"));
        List<String> severities = split(c.get("AlarmSeverity"));
        List<Definition> found = new ArrayList<>();
        for (Definition d : dictionary.values()) {
            if (d.id < id[0] || d.id > id[1]
                || severities != null && !severities.contains(Integer.toString(d.severity))
                || !flag(c.get("ModifiedFlag"), d.modified()) || !flag(c.get("ShieldFlag"), d.shielded)
                || !flag(c.get("BoxFlag"), d.toBox)) {
                continue;
            }
            found.add(d);
        }
        int n = count(c.get("ReturnNum"), found.size());
        found = found.subList(0, Math.min(n, found.size()));
        Cdr.Writer w = new Cdr.Writer(charset).longValue(0).string("").longValue(found.size());
        for (Definition d : found) {
            w.longValue(d.id).string(d.name).octet(d.type).octet(d.severity).octet(d.shielded ? 1 : 0)
                .octet(d.toBox ? 1 : 0).octet(d.modified() ? 1 : 0).octet(d.orgSeverity)
                .octet(d.orgShielded ? 1 : 0).octet(d.orgToBox ? 1 : 0).longValue(0);
        }
        Services.reply(s, f, 0, w.bytes());
    }

    private static boolean flag(String wanted, boolean value) {
        if (wanted == null || "2".equals(wanted.trim())) {
            return true;
        }
        return "1".equals(wanted.trim()) == value;
    }

    /** 261 severity, 266 shield flag, 264 box flag of an alarm ID; 265 back to how it was delivered. */
    private void confChange(Session s, Frame f, Map<String, String> c) {
        if (DeviceModel.level(s.user) < 2) {
            refuse(s, f, FAILED);
            return;
        }
        Definition d = dictionary.get(Integer.parseInt(c.getOrDefault("AlarmID", "").trim()));
        if (d == null) {
            refuse(s, f, NO_ALARM);
            return;
        }
        String name = switch (f.commandId) {
            case 261 -> "AlarmSeverity";
            case 266 -> "ShieldFlag";
            case 264 -> "BoxFlag";
            default -> null;
        };
        if (name == null) {
            d.severity = d.orgSeverity;
            d.shielded = d.orgShielded;
            d.toBox = d.orgToBox;
            ok(s, f);
            return;
        }
        int v = Integer.parseInt(c.getOrDefault(name, "").trim());
        if (v < 0 || v > (f.commandId == 261 ? 3 : 1)) {
            refuse(s, f, BAD_PARAMETER);
            return;
        }
        switch (f.commandId) {
            case 261 -> d.severity = v;
            case 266 -> d.shielded = v == 1;
            default -> d.toBox = v == 1;
        }
        ok(s, f);
    }

    // ------------------------------------------------------------------ MML

    /** ADD ALM:AID=n[,SRN=s,SN=t]; raises an alarm of the dictionary. */
    private Mml.Result addAlm(Mml.Command c, Map<String, String> user) {
        if (DeviceModel.level(user) < 2) {
            return Mml.noAuthority();
        }
        Mml.only(c, "AID", "SRN", "SN");
        int id = number(c, "AID");
        if (!dictionary.containsKey(id)) {
            return Mml.Result.of(Mml.NOT_EXISTS, "No alarm with ID " + id);
        }
        String srn = c.params.get("SRN");
        String sn = c.params.get("SN");
        if ((srn == null) != (sn == null) || srn != null && board(srn, sn) == null) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The board does not exist");
        }
        Record r = raise(id, srn, sn, null);
        if (r == null) {
            return Mml.Result.of(Mml.FAILED, "The alarm is shielded or already active");
        }
        Mml.Result res = Mml.single("Alarm", "Alarm Serial No.", Integer.toString(r.serial), "Alarm ID",
            Integer.toString(r.id), "Alarm Name", r.name, "Severity", SEVERITIES[r.severity]);
        res.changed = true;
        return res;
    }

    /** RMV ALM:CSN=n; clears an active fault by hand. */
    private Mml.Result rmvAlm(Mml.Command c, Map<String, String> user) {
        if (DeviceModel.level(user) < 2) {
            return Mml.noAuthority();
        }
        Mml.only(c, "CSN");
        if (clear(number(c, "CSN"), MANUALLY_CLEARED) == null) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The alarm does not exist or is cleared");
        }
        Mml.Result r = Mml.ok();
        r.changed = true;
        return r;
    }

    /** SET ALMLVL:AID=n,CSN=m,ALVL=CRITICAL|MAJOR|MINOR|WARNING; the severity of an active fault. */
    private Mml.Result setAlmLvl(Mml.Command c, Map<String, String> user) {
        if (DeviceModel.level(user) < 2) {
            return Mml.noAuthority();
        }
        Mml.only(c, "AID", "CSN", "ALVL");
        int id = number(c, "AID");
        int csn = number(c, "CSN");
        int sev = Arrays.asList(SEVERITIES).indexOf(c.params.getOrDefault("ALVL", "").toUpperCase());
        if (sev < 0) {
            throw new IllegalArgumentException("Invalid value of ALVL: " + c.params.get("ALVL"));
        }
        for (Record r : active()) {
            if (r.serial == csn && r.id == id) {
                r.severity = sev;
                r.changed = model.nowText();
                for (Map<String, String> row : model.tables.get("ALM").rows) {
                    if (row.get("CSN").equals(Integer.toString(csn))) {
                        row.put("SEV", SEVERITIES[sev]);
                    }
                }
                push(r);
                Mml.Result res = Mml.ok();
                res.changed = true;
                return res;
            }
        }
        return Mml.Result.of(Mml.NOT_EXISTS, "The alarm does not exist or is cleared");
    }

    /** LST BOXLGT[:BOXLOC=loc|bam]; the lamps of the alarm box: active alarms per severity. */
    private Mml.Result lstBoxLgt(Mml.Command c) {
        Mml.only(c, "BOXLOC");
        String loc = c.params.getOrDefault("BOXLOC", "loc").toLowerCase();
        if (!boxLevel.containsKey(loc)) {
            throw new IllegalArgumentException("Invalid value of BOXLOC: " + loc);
        }
        int[] n = new int[4];
        for (Record r : active()) {
            Definition d = dictionary.get(r.id);
            if (d != null && d.toBox && r.severity <= boxLevel.get(loc) && !lampStopped.get(loc)[r.severity]) {
                n[r.severity]++;
            }
        }
        return Mml.single("Alarm Lamp State", "Critical", Integer.toString(n[0]), "Major", Integer.toString(n[1]),
            "Minor", Integer.toString(n[2]), "Warning", Integer.toString(n[3]));
    }

    /** LST ALMLOG[:AID=n][,CNT=m]; the alarm and event log, newest last. */
    private Mml.Result lstAlmLog(Mml.Command c) {
        Mml.only(c, "AID", "CNT");
        List<Record> found = new ArrayList<>();
        for (Record r : log) {
            if (!c.params.containsKey("AID") || Integer.toString(r.id).equals(c.params.get("AID"))) {
                found.add(r);
            }
        }
        int n = c.params.containsKey("CNT") ? number(c, "CNT") : found.size();
        found = found.subList(Math.max(0, found.size() - n), found.size());
        if (found.isEmpty()) {
            return Mml.Result.of(Mml.NO_RECORD, "No matching record");
        }
        Mml.Result res = Mml.ok();
        res.title = "Alarm Log";
        res.columns.addAll(List.of("Alarm Serial No.", "Alarm ID", "Alarm Name", "Alarm Type", "Severity",
            "Occurrence Time", "Clear Type", "Clear Time", "Location"));
        for (Record r : found) {
            res.rows.add(List.of(Integer.toString(r.serial), Integer.toString(r.id), r.name,
                r.type == FAULT ? "Fault" : "Event", SEVERITIES[r.severity], r.raised,
                r.type == FAULT ? CLEAR_TYPES[r.clearType] : "", r.cleared, r.location));
        }
        return res;
    }

    private static int number(Mml.Command c, String name) {
        String v = c.params.get(name);
        if (v == null) {
            throw new IllegalArgumentException("Missing parameter: " + name);
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid value of " + name + ": " + v);
        }
    }

    /** What the console shows of the active alarms and the box. */
    String summary() {
        synchronized (model) {
            StringBuilder sb = new StringBuilder();
            for (Record r : active()) {
                sb.append(r.serial).append(' ').append(r.id).append(' ').append(r.name).append(' ')
                    .append(SEVERITIES[r.severity]).append(' ').append(r.location).append('\n');
            }
            sb.append("box sound ").append(soundOn).append(", mask level ").append(boxLevel).append('\n');
            return sb.toString();
        }
    }
}
