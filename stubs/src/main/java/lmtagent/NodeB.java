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
 * BoardTestReport, code 0x7444, stamped with the device time and frame number); and the progress of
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
    static final int BOARD_TEST = 0x7441;
    static final int BOARD_TEST_REPORT = 0x7444;
    static final int SIMULATED_MESSAGE = 0x7447;
    /** MML commands on their own command codes: BIND:BIN=0 and BIND:ALM=0. */
    static final int BIND_BIN = 0x10066;
    static final int BIND_ALM = 0x10067;
    /** CFM IDENTITY answers: the terminal talks to the NodeB itself (1), or to a manager of NodeBs (2). */
    static final String DIRECT_IDENTITY = "1";
    static final String MANAGER_IDENTITY = "2";
    static final String PROGRESS_REPORT = "Progress Report";
    /** Who runs the commands a terminal may send before its operator has logged in. */
    static final Map<String, String> NOT_LOGGED_IN = Map.of("OP", "", "UG", "GUEST");

    private final DeviceModel model;
    private final Mml mml;
    private final Charset charset;
    /** Sessions registered for the configuration-lock report, with their registration headers. */
    private final Map<Session, Frame> cmCtrl = new ConcurrentHashMap<>();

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
        mml.changeListeners.add(c -> {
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
        copy.desc = PROGRESS_REPORT;
        copy.cmd = rep.cmd;
        copy.text = rep.text;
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

    /** Serves the board test and simulated message; other NodeB test codes are left to other modules. */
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
        if (code != BOARD_TEST) {
            return false;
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

    @Override
    public void forget(Session s) {
        cmCtrl.remove(s);
    }
}
