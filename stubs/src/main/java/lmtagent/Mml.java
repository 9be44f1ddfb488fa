/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * MML commands ("VERB OBJ:PARA=value,...;") computed against the device model, and the MMLReport
 * the client decodes (MMLReportHelper: HasMore, ResultCode, ResultDesc, CmdString, Report,
 * Elements). The Report text carries the command between "%%" markers (read by MMLHelper and
 * ForceLogoutHelper) and a "RETCODE = n  text" line; an element is a table whose properties are
 * columns holding one value per record (as FrameworkUtil.mergeLmtMMLReport merges them).
 * LST/DSP list an object, ADD/RMV/SET/MOD change it; a few commands are computed specially.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;

final class Mml {
    static final int OK = 0;
    static final int NO_AUTHORITY = 1515;
    static final int NO_RECORD = 6053;
    static final int UNKNOWN_COMMAND = 20001;
    static final int BAD_PARAMETER = 20002;
    static final int ALREADY_EXISTS = 20003;
    static final int NOT_EXISTS = 20004;
    static final int FAILED = 20005;
    static final int NOT_LOGGED_IN = 20006;
    static final int NO_MORE_REPORT = 20007;
    static final int BAD_PASSWORD = 20008;
    static final int LOGIN_FAILED = 20010;

    /** A parsed command. */
    static final class Command {
        final String text;
        final String verb;
        final String obj;
        final Map<String, String> params = new LinkedHashMap<>();

        private Command(String text, String verb, String obj) {
            this.text = text;
            this.verb = verb;
            this.obj = obj;
        }

        String name() {
            return obj.isEmpty() ? verb : verb + " " + obj;
        }
    }

    /** Parses "VERB OBJ:P=V,P=\"V\";"; null when the text is not of that form. */
    static Command parse(String text) {
        String t = text.trim();
        if (t.endsWith(";")) {
            t = t.substring(0, t.length() - 1);
        }
        int colon = t.indexOf(':');
        String head = (colon < 0 ? t : t.substring(0, colon)).trim().toUpperCase();
        if (head.isEmpty()) {
            return null;
        }
        String[] words = head.split("\\s+");
        if (words.length > 2) {
            return null;
        }
        Command c = new Command(text.trim(), words[0], words.length > 1 ? words[1] : "");
        if (colon < 0) {
            return c;
        }
        String rest = t.substring(colon + 1);
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        List<String> parts = new ArrayList<>();
        for (char ch : rest.toCharArray()) {
            if (ch == '"') {
                quoted = !quoted;
                cur.append(ch);
            } else if (ch == ',' && !quoted) {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        if (quoted) {
            return null;
        }
        parts.add(cur.toString());
        for (String part : parts) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq <= 0) {
                return null;
            }
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            c.params.put(part.substring(0, eq).trim().toUpperCase(), value);
        }
        return c;
    }

    /** What a command produced: a result code and text, and possibly a table of records. */
    static final class Result {
        int code;
        String desc;
        String title = "";
        final List<String> columns = new ArrayList<>();
        /** Columns whose cells hold several values joined by '&'. */
        final List<Integer> multi = new ArrayList<>();
        final List<List<String>> rows = new ArrayList<>();
        /** A settings object: one record, shown as "name = value" lines. */
        boolean single;
        /** Lines shown after the records. */
        final List<String> notes = new ArrayList<>();
        /** The model changed; other sessions registered for asynchronous MML are told. */
        boolean changed;
        /** The operator a KIK OP forces out, and the IP it names (may be null). */
        String kicked;
        String kickedIp;
        /** A further table of the same report (its own title, columns and rows), or null. */
        Result next;

        static Result of(int code, String desc) {
            Result r = new Result();
            r.code = code;
            r.desc = desc;
            return r;
        }
    }

    private final DeviceModel model;
    /** Commands computed by the agent's service modules (alarms, security...), by "VERB OBJ". */
    final Map<String, BiFunction<Command, Map<String, String>, Result>> extra = new ConcurrentHashMap<>();
    /** Told of each command that changed the model, inside the model lock. */
    final List<Consumer<Command>> changeListeners = new CopyOnWriteArrayList<>();

    Mml(DeviceModel model) {
        this.model = model;
    }

    /** Runs a command for a logged-in operator (its record in the model). */
    Result execute(String text, Map<String, String> user) {
        Command c = parse(text);
        if (c == null) {
            return Result.of(BAD_PARAMETER, "Invalid command format");
        }
        synchronized (model) {
            try {
                Result r = run(c, user);
                if (r.changed) {
                    for (Consumer<Command> l : changeListeners) {
                        l.accept(c);
                    }
                }
                return r;
            } catch (IllegalArgumentException e) {
                return Result.of(BAD_PARAMETER, e.getMessage());
            }
        }
    }

    private Result run(Command c, Map<String, String> user) {
        int level = DeviceModel.level(user);
        c.params.remove("CONFIRM");
        BiFunction<Command, Map<String, String>, Result> special = extra.get(c.name());
        if (special != null) {
            return special.apply(c, user);
        }
        switch (c.name()) {
            case "MOD PWD":
                return modPwd(c, user);
            case "LST MUSTMODPWD":
                return mustModPwd(c);
            case "LST EMSTZ":
                return emsTz(c);
            case "SET TIME":
                return level < 2 ? noAuthority() : setTime(c);
            case "LST LMTFTP":
                return lmtFtp(c);
            case "KIK OP":
                return level < 3 ? noAuthority() : kick(c, user);
            default:
                break;
        }
        DeviceModel.Table t = model.tables.get(c.obj);
        if (t == null) {
            return Result.of(UNKNOWN_COMMAND, "Unknown command: " + c.name());
        }
        switch (c.verb) {
            case "LST":
            case "DSP":
                return list(t, c);
            case "ADD":
            case "RMV":
            case "SET":
            case "MOD":
                if (level < t.changeLevel) {
                    return noAuthority();
                }
                if ("ADD".equals(c.verb)) {
                    return t.settings ? unknown(c) : add(t, c);
                }
                if ("RMV".equals(c.verb)) {
                    return t.settings ? unknown(c) : remove(t, c, user);
                }
                return modify(t, c);
            default:
                return unknown(c);
        }
    }

    private static Result unknown(Command c) {
        return Result.of(UNKNOWN_COMMAND, "Unknown command: " + c.name());
    }

    static Result noAuthority() {
        return Result.of(NO_AUTHORITY, "Insufficient authority");
    }

    static Result ok() {
        return Result.of(OK, "Operation succeeded");
    }

    /** The field a parameter names; hidden fields are not reachable by commands. */
    private static DeviceModel.Field field(DeviceModel.Table t, String code) {
        DeviceModel.Field f = t.field(code);
        if (f == null || f.hidden || f.auto != null && !t.keys.contains(code)) {
            throw new IllegalArgumentException("Invalid parameter: " + code);
        }
        return f;
    }

    private static String checked(DeviceModel.Field f, String value) {
        if (!f.choices.isEmpty() && !f.choices.contains(value.toUpperCase())) {
            throw new IllegalArgumentException("Invalid value of " + f.code + ": " + value);
        }
        if (f.numeric) {
            try {
                Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid value of " + f.code + ": " + value);
            }
        }
        // an ID the JDK does not know comes back as plain GMT
        if ("ZONET".equals(f.code) && "GMT".equals(TimeZone.getTimeZone(value).getID())
            && !"GMT".equalsIgnoreCase(value)) {
            throw new IllegalArgumentException("Invalid time zone: " + value);
        }
        return f.choices.isEmpty() ? value : value.toUpperCase();
    }

    private static boolean matches(DeviceModel.Table t, Map<String, String> row, Map<String, String> filter) {
        for (Map.Entry<String, String> e : filter.entrySet()) {
            field(t, e.getKey());
            if (!row.get(e.getKey()).equalsIgnoreCase(e.getValue())) {
                return false;
            }
        }
        return true;
    }

    Result list(DeviceModel.Table t, Command c) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : t.rows) {
            if (matches(t, row, c.params)) {
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            return Result.of(NO_RECORD, "No matching record");
        }
        Result r = ok();
        r.title = t.title;
        r.single = t.settings;
        for (DeviceModel.Field f : t.fields) {
            if (!f.hidden) {
                if ("COMPLICACY".equals(f.code)) {
                    r.multi.add(r.columns.size());
                }
                r.columns.add(f.title);
            }
        }
        for (Map<String, String> row : found) {
            List<String> cells = new ArrayList<>();
            for (DeviceModel.Field f : t.fields) {
                if (!f.hidden) {
                    cells.add("COMPLICACY".equals(f.code) ? complexity(row.get(f.code)) : row.get(f.code));
                }
            }
            r.rows.add(cells);
        }
        return r;
    }

    /** "Lowercase-1&Uppercase-0&Digit-1" lists as "Lowercase&Digit". */
    private static String complexity(String value) {
        StringBuilder sb = new StringBuilder();
        for (String rule : value.split("&")) {
            if (rule.endsWith("-1")) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(DeviceModel.complexityName(rule.substring(0, rule.length() - 2)));
            }
        }
        return sb.toString();
    }

    private Map<String, String> keyFilter(DeviceModel.Table t, Command c) {
        Map<String, String> filter = new LinkedHashMap<>();
        for (String k : t.keys) {
            String v = c.params.get(k);
            if (v == null) {
                throw new IllegalArgumentException("Missing parameter: " + k);
            }
            filter.put(k, v);
        }
        return filter;
    }

    private Map<String, String> find(DeviceModel.Table t, Map<String, String> filter) {
        for (Map<String, String> row : t.rows) {
            if (matches(t, row, filter)) {
                return row;
            }
        }
        return null;
    }

    private Result add(DeviceModel.Table t, Command c) {
        Map<String, String> row = t.newRow();
        Map<String, String> filter = new LinkedHashMap<>();
        for (String k : t.keys) {
            if (t.field(k).auto == null) {
                String v = c.params.get(k);
                if (v == null) {
                    throw new IllegalArgumentException("Missing parameter: " + k);
                }
                filter.put(k, v);
            }
        }
        if (!filter.isEmpty() && find(t, filter) != null) {
            return Result.of(ALREADY_EXISTS, "The record already exists");
        }
        String pwd = null;
        if ("OP".equals(t.code)) {
            pwd = newPassword(c, "PWD");
            if (pwd == null) {
                throw new IllegalArgumentException("Missing parameter: PWD");
            }
        }
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            DeviceModel.Field f = field(t, e.getKey());
            row.put(f.code, checked(f, e.getValue()));
        }
        if (pwd != null) {
            setPassword(row, pwd, "On");
        }
        t.rows.add(row);
        Result r = ok();
        r.changed = true;
        return r;
    }

    private Result remove(DeviceModel.Table t, Command c, Map<String, String> user) {
        only(c, t.keys.toArray(new String[0]));
        Map<String, String> row = find(t, keyFilter(t, c));
        if (row == null) {
            return Result.of(NOT_EXISTS, "The record does not exist");
        }
        if (row == user) {
            return Result.of(FAILED, "An operator cannot remove itself");
        }
        t.rows.remove(row);
        Result r = ok();
        r.changed = true;
        return r;
    }

    private Result modify(DeviceModel.Table t, Command c) {
        Map<String, String> row;
        if (t.settings) {
            row = t.rows.get(0);
        } else {
            row = find(t, keyFilter(t, c));
            if (row == null) {
                return Result.of(NOT_EXISTS, "The record does not exist");
            }
        }
        String pwd = "OP".equals(t.code) ? newPassword(c, "PWD") : null;
        Map<String, String> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (t.keys.contains(e.getKey())) {
                continue;
            }
            DeviceModel.Field f = field(t, e.getKey());
            changes.put(f.code, checked(f, e.getValue()));
        }
        if (changes.isEmpty() && pwd == null) {
            throw new IllegalArgumentException("No parameter to change");
        }
        if ("PWDPOLICY".equals(t.code) && changes.containsKey("COMPLICACY")) {
            changes.put("COMPLICACY", mergeComplexity(row.get("COMPLICACY"), changes.get("COMPLICACY")));
        }
        row.putAll(changes);
        if (pwd != null) {
            setPassword(row, pwd, "On");
        }
        Result r = ok();
        r.changed = true;
        return r;
    }

    /** Applies "Kind-0/1&..." flags to the stored ones; a kind not named keeps its flag. */
    private static String mergeComplexity(String stored, String given) {
        Map<String, String> flags = new LinkedHashMap<>();
        for (String rule : stored.split("&")) {
            flags.put(rule.substring(0, rule.lastIndexOf('-')).toUpperCase(), rule);
        }
        for (String rule : given.split("&")) {
            int dash = rule.lastIndexOf('-');
            String flag = dash > 0 ? rule.substring(dash + 1) : "";
            String kind = dash > 0 ? rule.substring(0, dash).toUpperCase() : "";
            if (!flags.containsKey(kind) || !("0".equals(flag) || "1".equals(flag))) {
                throw new IllegalArgumentException("Invalid value of COMPLICACY: " + given);
            }
            String name = flags.get(kind);
            flags.put(kind, name.substring(0, name.lastIndexOf('-') + 1) + flag);
        }
        return String.join("&", flags.values());
    }

    /** The new password of PWD/NEW with its CFM, checked against the policy; null if absent. */
    private String newPassword(Command c, String name) {
        String pwd = c.params.remove(name);
        String cfm = c.params.remove("CFM");
        if (pwd == null) {
            return null;
        }
        if (!pwd.equals(cfm)) {
            throw new IllegalArgumentException("The password and its confirmation differ");
        }
        String why = model.checkPassword(pwd);
        if (why != null) {
            throw new IllegalArgumentException(why);
        }
        return pwd;
    }

    private static void setPassword(Map<String, String> op, String pwd, String mustChange) {
        op.put("PWD", pwd);
        op.put("MUSTMOD", mustChange);
        op.put("PWDDATE", LocalDate.now().toString());
    }

    private Result modPwd(Command c, Map<String, String> user) {
        // an EMS user's passwords come encrypted (ChangePwdDialog, FrameworkUtil.encryptPwdOfMML)
        if (c.params.remove("ENCRYPTPWD") != null) {
            c.params.replaceAll((k, v) -> List.of("OLD", "NEW", "CFM").contains(k) ? Agent.decryptPassword(v) : v);
        }
        String old = c.params.remove("OLD");
        if (old == null || !old.equals(user.get("PWD"))) {
            return Result.of(BAD_PASSWORD, "The old password is incorrect");
        }
        String pwd = newPassword(c, "NEW");
        if (pwd == null) {
            throw new IllegalArgumentException("Missing parameter: NEW");
        }
        if (!c.params.isEmpty()) {
            throw new IllegalArgumentException("Invalid parameter: " + c.params.keySet().iterator().next());
        }
        if (pwd.equals(old)) {
            return Result.of(BAD_PASSWORD, "The new password must differ from the old one");
        }
        setPassword(user, pwd, "Off");
        Result r = ok();
        r.changed = true;
        return r;
    }

    static Result single(String title, String... namesAndValues) {
        Result r = ok();
        r.title = title;
        r.single = true;
        List<String> cells = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            r.columns.add(namesAndValues[i]);
            cells.add(namesAndValues[i + 1]);
        }
        r.rows.add(cells);
        return r;
    }

    static void only(Command c, String... allowed) {
        for (String p : c.params.keySet()) {
            if (!List.of(allowed).contains(p)) {
                throw new IllegalArgumentException("Invalid parameter: " + p);
            }
        }
    }

    private Result mustModPwd(Command c) {
        only(c, "OP");
        String name = c.params.get("OP");
        if (name == null) {
            throw new IllegalArgumentException("Missing parameter: OP");
        }
        Map<String, String> op = model.operator(name);
        if (op == null) {
            return Result.of(NOT_EXISTS, "The operator does not exist");
        }
        return single("Password Status",
            "status of modifying password", op.get("MUSTMOD"),
            "expiry number of days of password", Integer.toString(model.passwordDaysLeft(op)),
            "threshold of prompting expiry number of days", model.settings("PWDPOLICY").get("PROMPTDAYS"));
    }

    private Result emsTz(Command c) {
        only(c);
        Map<String, String> tz = model.settings("TZ");
        Result r = single("NE Time Zone", "TimeZone", tz.get("ZONET"), "DaylightSave", tz.get("DST"));
        int offset = model.timeZone().getOffset(System.currentTimeMillis() + model.clockOffsetMillis) / 60000;
        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        r.notes.add(String.format("NE time  =  %s%s%02d:%02d", model.nowText(), sign, offset / 60, offset % 60));
        return r;
    }

    private Result setTime(Command c) {
        only(c, "DATE", "TIME");
        String date = c.params.get("DATE");
        String time = c.params.get("TIME");
        LocalDateTime now = model.now();
        try {
            String d = date == null ? now.toLocalDate().toString() : date.replaceAll("[&/]", "-");
            String t = time == null ? now.toLocalTime().withNano(0).toString() : time.replace('&', ':');
            LocalDateTime wanted = LocalDateTime.parse(d + " " + t,
                DateTimeFormatter.ofPattern("yyyy-M-d H:m[:s]"));
            model.setClock(wanted);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid date or time");
        }
        Result r = ok();
        r.changed = true;
        return r;
    }

    private Result lmtFtp(Command c) {
        only(c, "VERTP");
        Map<String, String> ftp = model.settings("LMTFTP");
        String path = "SP".equalsIgnoreCase(c.params.get("VERTP")) ? ftp.get("SPPATH") : ftp.get("PATH");
        return single("FTP Server Information", "IP", ftp.get("IP"), "Port", ftp.get("PORT"), "Ftp path", path,
            "Username", ftp.get("USER"), "Password", ftp.get("PWD"), "Encrypt", "0",
            "Productlang", ftp.get("LANG"));
    }

    private Result kick(Command c, Map<String, String> user) {
        only(c, "OP", "IP", "DN");
        String name = c.params.get("OP");
        if (name == null) {
            throw new IllegalArgumentException("Missing parameter: OP");
        }
        if (model.operator(name) == null) {
            return Result.of(NOT_EXISTS, "The operator does not exist");
        }
        Result r = ok();
        r.kicked = model.operator(name).get("OP");
        r.kickedIp = c.params.get("IP");
        return r;
    }

    // ---------------------------------------------------------------- reports

    /** The MMLReport structure. */
    static final class Report {
        boolean hasMore;
        int code;
        String desc = "";
        String cmd = "";
        String text = "";
        /** One table: its name, type, column names and the values of each column. */
        String elementName;
        short elementType;
        final List<String> names = new ArrayList<>();
        final List<List<String>> values = new ArrayList<>();
        /** A further table of the same report, or null. */
        Report next;

        byte[] encode(Charset cs, boolean withElements) {
            Cdr.Writer w = new Cdr.Writer(cs);
            w.bool(hasMore).longValue(code).string(desc).string(cmd).string(text);
            if (elementName == null || !withElements) {
                w.longValue(0);
            } else {
                int tables = 0;
                for (Report t = this; t != null; t = t.next) {
                    tables++;
                }
                w.longValue(tables);
                for (Report t = this; t != null; t = t.next) {
                    w.shortValue(t.elementType).string(t.elementName);
                    w.longValue(t.names.size());
                    for (int i = 0; i < t.names.size(); i++) {
                        w.string(t.names.get(i)).strings(t.values.get(i));
                    }
                }
            }
            return w.bytes();
        }
    }

    /** The reports of a result: one, or several pages of at most pageSize records. */
    List<Report> reports(String cmd, Result r, int pageSize) {
        List<Report> out = new ArrayList<>();
        int size = Math.max(1, pageSize);
        int pages = r.rows.isEmpty() ? 1 : (r.rows.size() - 1) / size + 1;
        for (int p = 0; p < pages; p++) {
            List<List<String>> rows = r.rows.subList(Math.min(r.rows.size(), p * size),
                Math.min(r.rows.size(), (p + 1) * size));
            Report rep = new Report();
            rep.hasMore = p < pages - 1;
            rep.code = r.code;
            rep.desc = r.desc;
            rep.cmd = cmd;
            rep.text = text(cmd, r, rows, p, pages);
            element(rep, r, rows);
            // the further tables go with the last page
            Report at = rep;
            for (Result t = r.next; p == pages - 1 && t != null; t = t.next) {
                at = at.next = new Report();
                element(at, t, t.rows);
            }
            out.add(rep);
        }
        return out;
    }

    private static void element(Report rep, Result r, List<List<String>> rows) {
        if (!r.columns.isEmpty()) {
            rep.elementName = r.title;
            // 1 marks a single-record object, which the client never merges across packets
            rep.elementType = (short) (r.single ? 1 : 0);
            for (int col = 0; col < r.columns.size(); col++) {
                rep.names.add(r.columns.get(col));
                List<String> vals = new ArrayList<>();
                for (List<String> row : rows) {
                    String cell = row.get(col);
                    if (r.single && r.multi.contains(col)) {
                        vals.addAll(cell.isEmpty() ? List.of() : List.of(cell.split("&")));
                    } else {
                        vals.add(cell);
                    }
                }
                rep.values.add(vals);
            }
        }
    }

    private String text(String cmd, Result r, List<List<String>> rows, int page, int pages) {
        String nl = "\r\n";
        StringBuilder sb = new StringBuilder();
        sb.append("+++    ").append(model.settings("NE").get("NENAME")).append("        ")
            .append(model.nowText()).append(nl);
        sb.append("O&M    #").append(model.nextReportSerial()).append(nl);
        sb.append("%%").append(cmd).append("%%").append(nl);
        sb.append("RETCODE = ").append(r.code).append("  ").append(r.desc).append(nl).append(nl);
        table(sb, r, rows, nl);
        for (Result t = r.next; page == pages - 1 && t != null; t = t.next) {
            table(sb.append(nl), t, t.rows, nl);
        }
        for (String note : r.notes) {
            sb.append(note).append(nl);
        }
        sb.append(nl);
        sb.append(page < pages - 1 ? "---    To be continued" : "---    END").append(nl);
        return sb.toString();
    }

    /** The text of one table of a report. */
    private static void table(StringBuilder sb, Result r, List<List<String>> rows, String nl) {
        if (!r.columns.isEmpty()) {
            sb.append(r.title).append(nl).append("-".repeat(r.title.length())).append(nl);
            if (r.single || rows.size() == 1) {
                int w = r.columns.stream().mapToInt(String::length).max().orElse(0);
                for (int i = 0; i < r.columns.size(); i++) {
                    sb.append(" ".repeat(w - r.columns.get(i).length() + 2)).append(r.columns.get(i))
                        .append("  =  ").append(rows.get(0).get(i).replace("&", ", ")).append(nl);
                }
            } else {
                int[] w = new int[r.columns.size()];
                for (int i = 0; i < w.length; i++) {
                    w[i] = r.columns.get(i).length();
                    for (List<String> row : rows) {
                        w[i] = Math.max(w[i], row.get(i).length());
                    }
                }
                appendRow(sb, r.columns, w, nl);
                for (List<String> row : rows) {
                    appendRow(sb, row, w, nl);
                }
            }
            if (!r.single) {
                sb.append("(Number of results = ").append(rows.size()).append(")").append(nl);
            }
        }
    }

    private static void appendRow(StringBuilder sb, List<String> cells, int[] w, String nl) {
        for (int i = 0; i < cells.size(); i++) {
            sb.append(i == 0 ? " " : "  ").append(cells.get(i)).append(" ".repeat(w[i] - cells.get(i).length()));
        }
        sb.append(nl);
    }
}
