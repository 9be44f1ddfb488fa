/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * What a NodeB answers besides the common commands, from the client's device-specific layer
 * (com.huawei.lmtiview): the identity and version queries of its login plug-in
 * (NodeBLmtiViewLogin: CFM IDENTITY, LST INTVER, SET LANG) and, when the agent stands for a manager
 * of NodeBs (its NODEB table holds records: identity 2), the binding (BIND on 0x10066/0x10067), the
 * NodeB list (LST NODEB) and the registration with one of them (REG NB); the configuration-lock
 * display of CmCtrlModule (command 65539 registers and carries LST CMCTRL, 65540 unregisters; the
 * answer and every later change of the lock come as MMLReport reports under the registration); the
 * board test and simulated messages of NodeBTransModule (TransMsgInfoHandle: 74705 with a
 * NodeBTestCDR whose head code is 0x7441 or 0x7447; a board test is looped back by the board as a
 * BoardTestReport, code 0x7444, stamped with the device time and frame number); the communication
 * redirection of NodeBTestModule (CommMsgInfoHandle, on the same channel: a board's shell redirected
 * to the terminal, its trace-level commands echoed with the shell's output, stopped by the terminal or
 * when the board leaves); DSP BRD of a NodeB (NE type 99), its boards with cabinet and standby status
 * (read by the redirection dialog and the RF self-test); and the progress of
 * the device's tasks as asynchronous MML reports whose ResultDesc names the progress report (read by
 * ProgressMsgHandler/TaskInfo: Report Type, Session ID, Status, Progress).
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class NodeB implements Services.Module {
    static final int CMCTRL_REG = 65539;
    static final int CMCTRL_UNREG = 65540;
    /** NodeB test channel: NodeBTestCDR {seq<octet> head {ushort code; ushort handle}; seq<octet> text}. */
    static final int NODEB_TEST = 74705;
    static final int BOARD_TEST_REPORT = 0x7444;
    static final int SIMULATED_MESSAGE = 0x7447;
    /**
     * Communication redirection (CommMsgInfoHandle): start with the board's NodeBTestCFSC, answered
     * started/failed; a command for the board's shell (CommSendCMD), answered with its echo or a
     * failure; stop. The board's shell output and an automatic stop come unsolicited.
     */
    static final int REDIRECT_START = 30017;
    static final int REDIRECT_START_OK = 30018;
    static final int REDIRECT_START_FAIL = 30019;
    static final int REDIRECT_STOP = 0x7544;
    static final int REDIRECT_STOP_OK = 30021;
    static final int REDIRECT_STOP_FAIL = 30022;
    static final int REDIRECT_COMMAND = 30023;
    static final int REDIRECT_COMMAND_OK = 30024;
    static final int REDIRECT_COMMAND_FAIL = 30025;
    static final int REDIRECT_OUTPUT = 30026;
    static final int REDIRECT_AUTO_STOP = 30027;
    /** Result codes of the redirection (the client's bam_retcode table). */
    static final int NO_BOARD = 1;
    static final int NOT_IN_POSITION = 2;
    static final int NO_PID = 3;
    static final int ALREADY_STARTED = 4;
    static final int NOT_STARTED = 5;
    static final int NO_CPU = 6;
    /** Trace levels a PID may be set to: 0..4 trace, 5 traces nothing (what a stop sets all PIDs to). */
    static final int TRACE_LEVELS = 6;
    /** MML commands on their own command codes: BIND:BIN=0 and BIND:ALM=0. */
    static final int BIND_BIN = 0x10066;
    static final int BIND_ALM = 0x10067;
    /** CFM IDENTITY answers: the terminal talks to the NodeB itself (1), or to a manager of NodeBs (2). */
    static final String DIRECT_IDENTITY = "1";
    static final String MANAGER_IDENTITY = "2";
    static final String PROGRESS_REPORT = "Progress Report";
    /** The NE type of a NodeB: its boards are shown with their cabinet and standby status. */
    static final short PRODUCT = 99;
    /** A NodeB's boards all stand in its main cabinet; the main control board (MPT) is the active one. */
    static final String MAIN_CABINET = "Main Cabinet";
    static final String MAIN_CONTROL = "MPT";
    /** Who runs the commands a terminal may send before its operator has logged in. */
    static final Map<String, String> NOT_LOGGED_IN = Map.of("OP", "", "UG", "GUEST");

    private final DeviceModel model;
    private final Mml mml;
    private final Charset charset;
    /** Sessions registered for the configuration-lock report, with their registration headers. */
    private final Map<Session, Frame> cmCtrl = new ConcurrentHashMap<>();
    /** Boards under communication redirection ("cabinet-subrack-slot-cpu"), with the start request. */
    final Map<String, Redirection> redirections = new ConcurrentHashMap<>();

    /** A board whose shell is redirected to a session. */
    static final class Redirection {
        final Session session;
        final Frame start;
        final byte[] cfsc;

        Redirection(Session session, Frame start, byte[] cfsc) {
            this.session = session;
            this.start = start;
            this.cfsc = cfsc;
        }
    }

    NodeB(DeviceModel model, Mml mml, Charset charset) {
        this.model = model;
        this.mml = mml;
        this.charset = charset;

        DeviceModel.Table lang = new DeviceModel.Table("LANG", "NE Language", true);
        lang.add(new DeviceModel.Field("ID", "Language", "EN", "EN", "CN"));
        lang.row();
        model.tables.put(lang.code, lang);

        DeviceModel.Table cm = new DeviceModel.Table("CMCTRL", "CM Control Information", true);
        cm.add(new DeviceModel.Field("LOCK", "Configuration Lock", "UNLOCKED", "LOCKED", "UNLOCKED"));
        cm.add(new DeviceModel.Field("OWNER", "Lock Owner", "NONE"));
        cm.row();
        model.tables.put(cm.code, cm);

        DeviceModel.Table nodeBs = new DeviceModel.Table("NODEB", "NodeB List", false);
        nodeBs.add(new DeviceModel.Field("NBN", "NodeB Name", ""));
        nodeBs.add(new DeviceModel.Field("IP", "IP Address", ""));
        nodeBs.add(new DeviceModel.Field("REGOP", "Registered Operator", ""));
        nodeBs.keys.add("NBN");
        model.tables.put(nodeBs.code, nodeBs);

        mml.extra.put("CFM IDENTITY", (c, user) -> identity(nodeBs));
        mml.extra.put("BIND", (c, user) -> bind(c));
        mml.extra.put("REG NB", (c, user) -> register(nodeBs, c, user));
        mml.extra.put("LST INTVER", (c, user) -> intVer());
        if (model.productId == PRODUCT) {
            mml.extra.put("DSP BRD", (c, user) -> boards(c));
        }
        mml.changeListeners.add(c -> {
            if ("BRD".equals(c.obj)) {
                boardsChanged();
            }
            if ("CMCTRL".equals(c.obj)) {
                for (Map.Entry<Session, Frame> e : cmCtrl.entrySet()) {
                    pushCmCtrl(e.getKey(), e.getValue(), "LST CMCTRL:;");
                }
            }
        });
    }

    /** The terminal confirms the identity of the device before logging in (NodeBLmtiViewLogin.preLogin). */
    static boolean beforeLogin(String command) {
        Mml.Command c = Mml.parse(command);
        return c != null && "CFM IDENTITY".equals(c.name());
    }

    private static Mml.Result identity(DeviceModel.Table nodeBs) {
        Mml.Result r = Mml.ok();
        r.title = "Identity";
        r.single = true;
        r.columns.add("Identity");
        r.rows.add(List.of(nodeBs.rows.isEmpty() ? DIRECT_IDENTITY : MANAGER_IDENTITY));
        return r;
    }

    /** BIND:BIN=0 / BIND:ALM=0: the manager links the terminal's binary or alarm port. */
    private static Mml.Result bind(Mml.Command c) {
        if (!"0".equals(c.params.get("BIN")) && !"0".equals(c.params.get("ALM"))) {
            return Mml.Result.of(Mml.BAD_PARAMETER, "Invalid parameter");
        }
        return Mml.ok();
    }

    /** REG NB:NBN="name": the operator's terminal is registered with that NodeB of the list. */
    private static Mml.Result register(DeviceModel.Table nodeBs, Mml.Command c, Map<String, String> user) {
        String name = c.params.getOrDefault("NBN", "");
        for (Map<String, String> row : nodeBs.rows) {
            if (row.get("NBN").equals(name)) {
                row.put("REGOP", user.get("OP"));
                Mml.Result r = Mml.ok();
                r.changed = true;
                return r;
            }
        }
        return Mml.Result.of(Mml.NOT_EXISTS, "The NodeB does not exist");
    }

    /**
     * DSP BRD on a NodeB: the boards of the model with their cabinet, subrack, slot and type (the
     * order the communication redirection dialog reads), then their standby status (the RF self-test
     * looks for the active board's slot). A subrack or slot given (the device panel's board popup) keeps
     * the boards there.
     */
    private Mml.Result boards(Mml.Command c) {
        Mml.Result r = Mml.ok();
        r.title = "Board Information";
        r.columns.addAll(List.of("Cabinet No.", "Subrack No.", "Slot No.", "Board Type", "Standby Status"));
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                if (!c.params.getOrDefault("SRN", b.get("SRN")).equals(b.get("SRN"))
                        || !c.params.getOrDefault("SN", b.get("SN")).equals(b.get("SN"))) {
                    continue;
                }
                r.rows.add(List.of(MAIN_CABINET, b.get("SRN"), b.get("SN"), b.get("BT"),
                    MAIN_CONTROL.equals(b.get("BT")) ? "Active" : "NULL"));
            }
        }
        return r;
    }

    /** The version, its interface version and the NE type; an English device marks its version ENG. */
    private Mml.Result intVer() {
        String version = model.versionName;
        if ("EN".equals(model.settings("LANG").get("ID"))) {
            version = version.matches(".*R\\d{3}.*") ? version.replaceFirst("(R\\d{3})", "$1ENG") : version + "ENG";
        }
        Mml.Result r = Mml.ok();
        r.title = "Version Information";
        r.single = true;
        r.columns.addAll(List.of("Version", "Interface Version", "NE Type"));
        r.rows.add(List.of(version, model.versionName, "NODEB"));
        return r;
    }

    /**
     * A progress report of a device task (Software) also goes to the asynchronous MML registration of
     * the session that started it, as the progress report the client's progress tab reads.
     */
    static void progress(Session s, Mml.Report rep, Charset charset) {
        Frame reg = s.asyncMml;
        if (reg == null || rep.elementName == null) {
            return;
        }
        Mml.Report copy = new Mml.Report();
        copy.code = rep.code;
        copy.desc = rep.code == Mml.OK ? PROGRESS_REPORT : PROGRESS_REPORT + rep.desc;
        // the password masked, as in the device's own log
        copy.cmd = Software.masked(rep.cmd);
        copy.text = Software.masked(rep.text);
        copy.elementName = rep.elementName;
        copy.elementType = rep.elementType;
        copy.names.addAll(rep.names);
        copy.values.addAll(rep.values);
        s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType, copy.encode(charset, s.parseAsyncMml)));
    }

    /** Runs the command of a configuration-lock registration and reports it under the registration. */
    private void pushCmCtrl(Session s, Frame reg, String command) {
        Map<String, String> user = s.user;
        Mml.Result r = user == null ? Mml.Result.of(Mml.NOT_LOGGED_IN, "The operator has not logged in")
            : mml.execute(command, user);
        Mml.Report report = mml.reports(command.trim(), r, Integer.MAX_VALUE).get(0);
        s.send(s.report(reg, CMCTRL_REG, reg.requestId, reg.messageType, report.encode(charset, true)));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case CMCTRL_REG: {
                String command = new Cdr.Reader(f.body, charset).string();
                Frame reg = f.copy();
                cmCtrl.put(s, reg);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                pushCmCtrl(s, reg, command);
                return true;
            }
            case NODEB_TEST:
                return nodeBTest(s, f);
            case BIND_BIN:
            case BIND_ALM: {
                String command = new Cdr.Reader(f.body, charset).string();
                Map<String, String> user = s.user;
                Mml.Result r = user == null ? Mml.Result.of(Mml.NOT_LOGGED_IN, "The operator has not logged in")
                    : mml.execute(command, user);
                Services.reply(s, f, 0, mml.reports(command.trim(), r, Integer.MAX_VALUE).get(0).encode(charset, true));
                return true;
            }
            case CMCTRL_UNREG:
                cmCtrl.remove(s);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            default:
                return false;
        }
    }

    /** Serves the board test, the simulated message and the communication redirection. */
    private boolean nodeBTest(Session s, Frame f) {
        Cdr.Reader in = new Cdr.Reader(f.body, charset);
        byte[] head = in.octets();
        byte[] text = in.octets();
        Cdr.Reader h = new Cdr.Reader(head, charset);
        int code = h.shortValue() & 0xFFFF;
        int handle = h.shortValue() & 0xFFFF;
        if (code == SIMULATED_MESSAGE) {
            // SimuMsgCpuandPid {ulong sendCpu, sendPid, receiveCpu, receivePid; seq<octet> body}: delivered
            Cdr.Reader t = new Cdr.Reader(text, charset);
            Agent.log("simulated message from " + Integer.toHexString(t.longValue()) + "/"
                + Integer.toHexString(t.longValue()) + " to " + Integer.toHexString(t.longValue()) + "/"
                + Integer.toHexString(t.longValue()) + ", " + t.octets().length + " bytes");
            Services.reply(s, f, 0, new Cdr.Writer(charset).octets(head).octets(new byte[0]).bytes());
            return true;
        }
        if (code == REDIRECT_START || code == REDIRECT_STOP || code == REDIRECT_COMMAND) {
            redirect(s, f, code, handle, text);
            return true;
        }
        // BoardTest {ulong receiveCpuNo, receivePidNo; ushort cmdcode; ulong dwUserId; seq<octet> body}
        Cdr.Reader t = new Cdr.Reader(text, charset);
        int cpu = t.longValue();
        int pid = t.longValue();
        int cmd = t.shortValue() & 0xFFFF;
        int user = t.longValue();
        byte[] body = t.octets();
        java.time.LocalDateTime now;
        synchronized (model) {
            now = model.now();
        }
        // BoardTestReport: the addressee, the device time, the frame number (10 ms frames, modulo
        // 4096), the message code and user id, and the body the board loops back
        byte[] report = new Cdr.Writer(charset).longValue(cpu).longValue(pid).shortValue(now.getYear())
            .octet(now.getMonthValue()).octet(now.getDayOfMonth()).octet(now.getHour()).octet(now.getMinute())
            .octet(now.getSecond()).shortValue((int) (System.currentTimeMillis() / 10 % 4096)).shortValue(cmd)
            .longValue(user).octets(body).bytes();
        byte[] reportHead = new Cdr.Writer(charset).shortValue(BOARD_TEST_REPORT).shortValue(handle).bytes();
        Services.reply(s, f, 0, new Cdr.Writer(charset).octets(reportHead).octets(report).bytes());
        return true;
    }

    /** Serves a start, stop or shell command of a communication redirection. */
    private void redirect(Session s, Frame f, int code, int handle, byte[] text) {
        Cdr.Reader t = new Cdr.Reader(text, charset);
        byte[] cfsc = {t.octet(), t.octet(), t.octet(), t.octet()};
        String key = (cfsc[0] & 0xFF) + "-" + (cfsc[1] & 0xFF) + "-" + (cfsc[2] & 0xFF) + "-" + (cfsc[3] & 0xFF);
        Redirection r = redirections.get(key);
        int reply;
        byte[] body;
        if (code == REDIRECT_START) {
            int error = r != null ? ALREADY_STARTED : boardError(cfsc);
            if (error == 0) {
                redirections.put(key, new Redirection(s, f.copy(), cfsc));
                Agent.log("communication redirection of board " + key + " started");
            }
            reply = error == 0 ? REDIRECT_START_OK : REDIRECT_START_FAIL;
            body = error == 0 ? new Cdr.Writer(charset).octet(cfsc[0]).octet(cfsc[1]).octet(cfsc[2]).octet(cfsc[3])
                .bytes() : errorBody(error);
        } else if (code == REDIRECT_STOP) {
            boolean ours = r != null && r.session == s;
            if (ours) {
                redirections.remove(key);
                Agent.log("communication redirection of board " + key + " stopped");
            }
            reply = ours ? REDIRECT_STOP_OK : REDIRECT_STOP_FAIL;
            body = ours ? new Cdr.Writer(charset).octet(cfsc[0]).octet(cfsc[1]).octet(cfsc[2]).octet(cfsc[3]).bytes()
                : errorBody(NOT_STARTED);
        } else {
            t.shortValue();
            byte[] line = t.octets();
            String command = new String(line, charset);
            int error = r == null || r.session != s ? NOT_STARTED : shell(command.trim());
            Agent.log("shell of board " + key + ": " + command.trim() + " -> " + error);
            reply = error == 0 ? REDIRECT_COMMAND_OK : REDIRECT_COMMAND_FAIL;
            Cdr.Writer w = new Cdr.Writer(charset);
            if (error != 0) {
                w.shortValue(error);
            }
            body = w.shortValue(line.length).octets(line).bytes();
            Services.reply(s, f, 0, nodeBTestCdr(reply, handle, body));
            if (error == 0) {
                // the board's shell prints the line it ran and the value the call returned
                byte[] printed = (command.trim() + "\r\nvalue = 0 = 0x0").getBytes(charset);
                output(r, REDIRECT_OUTPUT, new Cdr.Writer(charset).octet(cfsc[0]).octet(cfsc[1]).octet(cfsc[2])
                    .octet(cfsc[3]).shortValue(printed.length).octets(printed).bytes());
            }
            return;
        }
        Services.reply(s, f, 0, nodeBTestCdr(reply, handle, body));
    }

    /** 0 when the board (cabinet, subrack, slot, CPU) is one of the model's boards, else why not. */
    private int boardError(byte[] cfsc) {
        if (cfsc[0] != 0) {
            return NO_BOARD;
        }
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                if (b.get("SRN").equals(String.valueOf(cfsc[1] & 0xFF)) && b.get("SN").equals(String.valueOf(cfsc[2] & 0xFF))) {
                    if (!"NORMAL".equalsIgnoreCase(b.get("STAT"))) {
                        return NOT_IN_POSITION;
                    }
                    return cfsc[3] == 0 ? 0 : NO_CPU;
                }
            }
        }
        return NO_BOARD;
    }

    /** Checks a trace command of the board's shell: VOS_SetTraceLevel(pid,level) or VOS_SetAllTraceLevel level. */
    private static int shell(String command) {
        java.util.regex.Matcher one = java.util.regex.Pattern.compile("VOS_SetTraceLevel\\((-?\\d+),(-?\\d+)\\)")
            .matcher(command);
        java.util.regex.Matcher all = java.util.regex.Pattern.compile("VOS_SetAllTraceLevel (-?\\d+)").matcher(command);
        if (one.matches()) {
            int pid = Integer.parseInt(one.group(1));
            int level = Integer.parseInt(one.group(2));
            if (pid < 0 || level < 0 || level >= TRACE_LEVELS) {
                return NO_PID;
            }
            return 0;
        }
        if (all.matches()) {
            int level = Integer.parseInt(all.group(1));
            if (level < 0 || level >= TRACE_LEVELS) {
                return NO_PID;
            }
            return 0;
        }
        return NO_PID;
    }

    /** A failure's text: the result code as the board writes it (little-endian body, code in bytes 2 and 3). */
    private static byte[] errorBody(int error) {
        return new byte[] {1, 0, (byte) error, (byte) (error >> 8)};
    }

    private byte[] nodeBTestCdr(int code, int handle, byte[] text) {
        byte[] head = new Cdr.Writer(charset).shortValue(code).shortValue(handle).bytes();
        return new Cdr.Writer(charset).octets(head).octets(text).bytes();
    }

    /** An unsolicited report of a redirected board, under the handler of its start request. */
    private void output(Redirection r, int code, byte[] text) {
        r.session.send(r.session.report(r.start, NODEB_TEST, r.start.requestId, r.start.messageType,
            nodeBTestCdr(code, r.start.handlerId, text)));
    }

    /** A redirected board that left the model (or stopped working) stops its redirection (AutoStop). */
    private void boardsChanged() {
        for (Map.Entry<String, Redirection> e : redirections.entrySet()) {
            byte[] cfsc = e.getValue().cfsc;
            int error = boardError(cfsc);
            if (error != 0 && redirections.remove(e.getKey(), e.getValue())) {
                output(e.getValue(), REDIRECT_AUTO_STOP, new Cdr.Writer(charset).octet(cfsc[0]).octet(cfsc[1])
                    .octet(cfsc[2]).octet(cfsc[3]).longValue(error).bytes());
            }
        }
    }

    @Override
    public void forget(Session s) {
        cmCtrl.remove(s);
        redirections.values().removeIf(r -> r.session == s);
    }
}
