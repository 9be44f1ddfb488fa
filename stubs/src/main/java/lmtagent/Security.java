/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The security objects of the device the client's security module (SafetyModule, OpManageDlg,
 * CmdGrpDialog, CmdGrpSetDlg, WsMangDialog, DefaultUserLevelChecker) lists and changes: command
 * groups (CCGN: G_0..G_7, the first four the device's own), the commands of a group (CCG: LST lists
 * them, "NULL" for an empty group; ADD/RMV take CMD="A"&"B"), the
 * operator domains (DOMAIN), the workstations allowed to log in (WS: one IP or a segment SIP-EIP,
 * local ports) and the level group each may use (G_GUEST..G_ADMIN, SET WSCG), the operator switch
 * (OPSW) and the command groups of each operator level (LST OPCG, computed from the groups: a level
 * has its own group and those of the levels below it). LST CMDS tells whether the workstation of the
 * session may run commands: it is when no workstation is defined or one covers its address. LST OP
 * gives each operator's Status from the sessions: Online while one has it logged in, else Offline.
 */
package lmtagent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Security {
    static final String[] GROUP_NAMES = {"Guest commands", "User commands", "Operator commands",
        "Administrator commands"};
    static final int GROUPS = 8;
    /** The command groups a workstation may be given: those of an operator level. */
    static final String[] LEVEL_GROUPS = {"G_GUEST", "G_USER", "G_OPERATOR", "G_ADMIN"};

    private final DeviceModel model;

    Security(DeviceModel model, Mml mml, Function<Map<String, String>, String> addressOf,
        Map<Integer, Session> sessions) {
        this.model = model;
        DeviceModel.Table ccgn = table("CCGN", "Command Group Information");
        ccgn.add(new DeviceModel.Field("CG", "Command Group", ""));
        ccgn.add(new DeviceModel.Field("N", "Group Name", "NULL"));
        ccgn.add(new DeviceModel.Field("SYS", "System Group", "NO", "YES", "NO"));
        ccgn.keys.add("CG");
        ccgn.changeLevel = 3;
        for (int i = 0; i < GROUPS; i++) {
            ccgn.row("CG", "G_" + i, "N", i < GROUP_NAMES.length ? GROUP_NAMES[i] : "NULL",
                "SYS", i < GROUP_NAMES.length ? "YES" : "NO");
        }

        DeviceModel.Table ccg = table("CCG", "Commands of Command Group");
        ccg.add(new DeviceModel.Field("CG", "Command Group", ""));
        ccg.add(new DeviceModel.Field("CMD", "Command", ""));
        ccg.keys.add("CG");
        ccg.keys.add("CMD");
        ccg.changeLevel = 3;
        String[][] commands = {{"LST BRD", "LST ALM", "LST VER"}, {"DSP BRD", "LST OP"}, {"SET BRD", "ADD BRD",
            "RMV BRD"}, {"ADD OP", "RMV OP", "MOD OP", "SET PWDPOLICY"}};
        for (int g = 0; g < commands.length; g++) {
            for (String c : commands[g]) {
                ccg.row("CG", "G_" + g, "CMD", c);
            }
        }

        DeviceModel.Table domain = table("DOMAIN", "Domain Information");
        domain.add(new DeviceModel.Field("DNAME", "Domain Name", ""));
        domain.keys.add("DNAME");
        domain.changeLevel = 3;
        domain.row("DNAME", "LOCAL");

        DeviceModel.Table ws = table("WS", "Workstation Information");
        ws.add(new DeviceModel.Field("WS", "Workstation Name", ""));
        ws.add(new DeviceModel.Field("IP", "IP Address", "NULL"));
        ws.add(new DeviceModel.Field("SIP", "Start IP Address", "NULL"));
        ws.add(new DeviceModel.Field("EIP", "End IP Address", "NULL"));
        ws.add(new DeviceModel.Field("SPORT", "Start Local Port", "0")).numeric = true;
        ws.add(new DeviceModel.Field("EPORT", "End Local Port", "65535")).numeric = true;
        ws.add(new DeviceModel.Field("CG", "Command Group", "G_GUEST", LEVEL_GROUPS));
        ws.add(new DeviceModel.Field("STAT", "Status", "ENABLE", "ENABLE", "DISABLE"));
        ws.keys.add("WS");
        ws.changeLevel = 3;

        DeviceModel.Table opsw = model.tables.computeIfAbsent("OPSW",
            k -> new DeviceModel.Table("OPSW", "Operator Switch", true));
        opsw.add(new DeviceModel.Field("SW", "Switch Status", "ON", "ON", "OFF"));
        opsw.changeLevel = 3;
        opsw.row();

        mml.extra.put("LST OPCG", (c, user) -> levelGroups(c));
        mml.extra.put("LST CCG", (c, user) -> groupCommands(c));
        mml.extra.put("ADD CCG", (c, user) -> changeGroup(c, user, true));
        mml.extra.put("RMV CCG", (c, user) -> changeGroup(c, user, false));
        mml.extra.put("SET WSCG", (c, user) -> setWsGroups(c, user));
        mml.extra.put("LST CMDS", (c, user) -> commandsAllowed(c, addressOf.apply(user)));
        mml.extra.put("LST OP", (c, user) -> operators(c, mml, sessions));
        mml.changeListeners.add(this::limitsOff);
    }

    /** An operator's date, time or weekday limit set to NOLIMIT lists its bounds as "No Limit", as the client reads. */
    private void limitsOff(Mml.Command c) {
        Map<String, String> op = "OP".equals(c.obj) ? model.operator(c.params.getOrDefault("OP", "")) : null;
        String[][] limits = {{"DATE", "STD", "ETD"}, {"TIME", "STT", "ETT"}, {"WEEK", "WEEK"}};
        for (int i = 0; null != op && i < limits.length; i++) {
            if ("NOLIMIT".equalsIgnoreCase(c.params.get(limits[i][0]))) {
                for (int b = 1; b < limits[i].length; b++) {
                    op.put(limits[i][b], "No Limit");
                }
            }
        }
    }

    /** LST OP with each operator's Status: Online while a session has it logged in, else Offline. */
    private Mml.Result operators(Mml.Command c, Mml mml, Map<Integer, Session> sessions) {
        DeviceModel.Table op = model.tables.get("OP");
        for (Map<String, String> row : op.rows) {
            row.put("STAT", "Offline");
        }
        for (Session s : sessions.values()) {
            Map<String, String> user = s.user;
            if (null != user) {
                user.put("STAT", "Online");
            }
        }
        return mml.list(op, c);
    }

    private DeviceModel.Table table(String code, String title) {
        DeviceModel.Table t = new DeviceModel.Table(code, title, false);
        model.tables.put(code, t);
        return t;
    }

    /** The system command groups of each level: a level has its own group and those below it. */
    private Mml.Result levelGroups(Mml.Command c) {
        Mml.only(c);
        Mml.Result r = Mml.ok();
        r.title = "Command Groups of Operator Levels";
        r.single = true;
        String[] titles = {"Guest Command Groups", "User Command Groups", "Operator Command Groups",
            "Administrator Command Groups"};
        List<String> cells = new ArrayList<>();
        List<String> own = new ArrayList<>();
        for (Map<String, String> g : model.tables.get("CCGN").rows) {
            if ("YES".equals(g.get("SYS"))) {
                own.add(g.get("CG"));
            }
        }
        for (int level = 0; level < titles.length; level++) {
            r.multi.add(r.columns.size());
            r.columns.add(titles[level]);
            cells.add(String.join("&", own.subList(0, Math.min(own.size(), level + 1))));
        }
        r.rows.add(cells);
        return r;
    }

    /** SET WSCG:WS="name"[,CG=G_USER][,SPORT=n,EPORT=m]; sets the workstation's level group and ports. */
    private Mml.Result setWsGroups(Mml.Command c, Map<String, String> user) {
        Mml.only(c, "WS", "CG", "SPORT", "EPORT");
        if (DeviceModel.level(user) < 3) {
            return Mml.noAuthority();
        }
        String name = c.params.get("WS");
        if (name == null) {
            throw new IllegalArgumentException("Missing parameter: WS");
        }
        Map<String, String> ws = null;
        for (Map<String, String> row : model.tables.get("WS").rows) {
            if (row.get("WS").equalsIgnoreCase(name)) {
                ws = row;
            }
        }
        if (ws == null) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The workstation does not exist");
        }
        DeviceModel.Table t = model.tables.get("WS");
        Map<String, String> changes = new java.util.LinkedHashMap<>();
        for (String p : List.of("CG", "SPORT", "EPORT")) {
            String v = c.params.get(p);
            if (v != null) {
                DeviceModel.Field f = t.field(p);
                if (!f.choices.isEmpty() && !f.choices.contains(v.toUpperCase()) || f.numeric && !v.matches("\\d+")) {
                    throw new IllegalArgumentException("Invalid value of " + p + ": " + v);
                }
                changes.put(p, f.choices.isEmpty() ? v : v.toUpperCase());
            }
        }
        if (changes.isEmpty()) {
            throw new IllegalArgumentException("No parameter to change");
        }
        ws.putAll(changes);
        Mml.Result r = Mml.ok();
        r.changed = true;
        return r;
    }

    private Mml.Result groupCommands(Mml.Command c) {
        Mml.only(c, "CG");
        String group = c.params.getOrDefault("CG", "").toUpperCase();
        if (!exists(group)) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The command group does not exist");
        }
        Mml.Result r = Mml.ok();
        r.title = "Commands of Command Group";
        r.columns.add("Command");
        for (Map<String, String> row : model.tables.get("CCG").rows) {
            if (row.get("CG").equals(group)) {
                r.rows.add(List.of(row.get("CMD")));
            }
        }
        if (r.rows.isEmpty()) {
            r.rows.add(List.of("NULL"));
        }
        return r;
    }

    /** ADD/RMV CCG:CG=G_4,CMD="LST BRD"&amp;"SET BRD"; adds or removes commands of a group. */
    private Mml.Result changeGroup(Mml.Command c, Map<String, String> user, boolean add) {
        Mml.only(c, "CG", "CMD");
        if (DeviceModel.level(user) < 3) {
            return Mml.noAuthority();
        }
        String group = c.params.getOrDefault("CG", "").toUpperCase();
        String list = c.params.get("CMD");
        if (!exists(group) || list == null) {
            throw new IllegalArgumentException(list == null ? "Missing parameter: CMD" : "Invalid value of CG: " + group);
        }
        List<Map<String, String>> rows = model.tables.get("CCG").rows;
        for (String item : list.split("&")) {
            String cmd = item.replace("\"", "").trim().toUpperCase();
            if (cmd.isEmpty()) {
                continue;
            }
            rows.removeIf(row -> row.get("CG").equals(group) && row.get("CMD").equals(cmd));
            if (add) {
                model.tables.get("CCG").row("CG", group, "CMD", cmd);
            }
        }
        Mml.Result r = Mml.ok();
        r.changed = true;
        return r;
    }

    private boolean exists(String group) {
        for (Map<String, String> g : model.tables.get("CCGN").rows) {
            if (g.get("CG").equals(group)) {
                return true;
            }
        }
        return false;
    }

    private Mml.Result commandsAllowed(Mml.Command c, String address) {
        Mml.only(c);
        List<Map<String, String>> all = model.tables.get("WS").rows;
        boolean allowed = all.isEmpty();
        for (Map<String, String> ws : all) {
            allowed |= "ENABLE".equals(ws.get("STAT")) && ("NULL".equals(ws.get("IP"))
                ? covers(ws.get("SIP"), ws.get("EIP"), address) : covers(ws.get("IP"), null, address));
        }
        return allowed ? Mml.Result.of(Mml.OK, "The workstation is authorized")
            : Mml.Result.of(Mml.NO_AUTHORITY, "The workstation is not allowed");
    }

    static boolean covers(String start, String end, String address) {
        try {
            long a = number(address);
            long s = number(start);
            long e = end == null || end.isEmpty() || "NULL".equals(end) ? s : number(end);
            return s <= a && a <= e;
        } catch (UnknownHostException | RuntimeException ex) {
            return false;
        }
    }

    private static long number(String ip) throws UnknownHostException {
        long n = 0;
        for (byte b : InetAddress.getByName(ip).getAddress()) {
            n = n << 8 | (b & 0xFF);
        }
        return n;
    }
}
