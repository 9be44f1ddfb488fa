/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The small model of the device the agent answers from: tables of records (operators, boards,
 * alarms) and settings objects (time zone, password policy, NE name, FTP access), the device clock,
 * and the identity it reports at login (product id, version). Property titles are the names the
 * client looks for in reports (e.g. "User Type", "Operator Level", "Minimum Password Length").
 */
package lmtagent;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class DeviceModel {
    /** One parameter of an MML object: its code in commands and its title in reports. */
    static final class Field {
        final String code;
        final String title;
        final String defaultValue;
        /** Upper-case values the parameter accepts; empty = any text. */
        final List<String> choices;
        boolean hidden;
        boolean numeric;
        /** Filled in by the agent when a record is added ("SERIAL" or "TIME") or listed ("STATUS"). */
        String auto;

        Field(String code, String title, String defaultValue, String... choices) {
            this.code = code;
            this.title = title;
            this.defaultValue = defaultValue;
            this.choices = List.of(choices);
        }
    }

    /** An MML object: a table of records, or (settings) a single record. */
    static final class Table {
        final String code;
        final String title;
        final boolean settings;
        final List<Field> fields = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<Map<String, String>> rows = new ArrayList<>();
        /** Lowest operator level allowed to change it (see DeviceModel.level). */
        int changeLevel = 2;
        int serial;

        Table(String code, String title, boolean settings) {
            this.code = code;
            this.title = title;
            this.settings = settings;
        }

        Field add(Field f) {
            fields.add(f);
            return f;
        }

        Field field(String code) {
            for (Field f : fields) {
                if (f.code.equals(code)) {
                    return f;
                }
            }
            return null;
        }

        /** A record with every field at its default; auto fields filled. */
        Map<String, String> newRow() {
            Map<String, String> row = new LinkedHashMap<>();
            for (Field f : fields) {
                String v = f.defaultValue;
                if ("SERIAL".equals(f.auto)) {
                    v = Integer.toString(++serial);
                }
                row.put(f.code, v);
            }
            return row;
        }

        Map<String, String> row(String... values) {
            Map<String, String> row = newRow();
            for (int i = 0; i + 1 < values.length; i += 2) {
                row.put(values[i], values[i + 1]);
            }
            rows.add(row);
            return row;
        }
    }

    static final String[] LEVELS = {"GUEST", "USER", "OPERATOR", "ADMINISTRATOR"};

    final Map<String, Table> tables = new LinkedHashMap<>();
    final String versionName;
    final short versionId;
    final short productId;
    final FileStore files;
    /** Device clock = this machine's clock + offset. */
    long clockOffsetMillis;
    private int reportSerial;

    DeviceModel(String versionName, short versionId, short productId, FileStore files, String ftpHost) {
        this.versionName = versionName;
        this.versionId = versionId;
        this.productId = productId;
        this.files = files;

        Table op = table("OP", "Operator Information", false);
        op.add(new Field("OP", "Operator Name", ""));
        op.add(new Field("PWD", "Password", "")).hidden = true;
        op.add(new Field("UG", "Operator Level", "GUEST", "GUEST", "USER", "OPERATOR", "ADMINISTRATOR", "CUSTOM"));
        op.add(new Field("UTYPE", "User Type", "Normal", "NORMAL", "LI"));
        op.add(new Field("DESC", "Operator Description", ""));
        op.add(new Field("MUSTMOD", "status of modifying password", "On")).hidden = true;
        // a custom operator's command groups ("G_1-1&G_2-0" in commands), and when it may log in
        op.add(new Field("CG", "Command Group", ""));
        op.add(new Field("DATE", "Date Limit", "NOLIMIT", "LIMIT", "NOLIMIT"));
        op.add(new Field("STD", "Start Date", "No Limit"));
        op.add(new Field("ETD", "End Date", "No Limit"));
        op.add(new Field("TIME", "Time Limit", "NOLIMIT", "LIMIT", "NOLIMIT"));
        op.add(new Field("STT", "Start Time", "No Limit"));
        op.add(new Field("ETT", "End Time", "No Limit"));
        op.add(new Field("WEEK", "Weekday", "No Limit"));
        op.add(new Field("DNAME", "Domain", "NULL"));
        op.add(new Field("PWDDATE", "Password Set On", "")).hidden = true;
        // computed when listed (Security): whether a session has the operator logged in now
        op.add(new Field("STAT", "Status", "Offline")).auto = "STATUS";
        op.keys.add("OP");
        op.changeLevel = 3;
        String today = LocalDate.now().toString();
        op.row("OP", "admin", "PWD", "admin123", "UG", "ADMINISTRATOR", "DESC", "Default administrator",
            "MUSTMOD", "Off", "PWDDATE", today);
        op.row("OP", "guest", "PWD", "guest123", "UG", "GUEST", "DESC", "Default guest",
            "MUSTMOD", "Off", "PWDDATE", today);

        Table policy = table("PWDPOLICY", "Password Policy", true);
        policy.add(new Field("PWDMINLEN", "Minimum Password Length", "6")).numeric = true;
        policy.add(new Field("COMPLICACY", "Password Complexity", "Lowercase-1&Uppercase-0&Digit-1&Spechar-0"));
        policy.add(new Field("PWDVALIDDAYS", "Password Validity Days", "90")).numeric = true;
        policy.add(new Field("PROMPTDAYS", "Prompt Days Before Expiry", "7")).numeric = true;
        policy.changeLevel = 3;
        policy.row();

        Table ne = table("NE", "NE Information", true);
        ne.add(new Field("NENAME", "NE Name", "LOCALNE"));
        ne.row();

        Table tz = table("TZ", "Time Zone", true);
        tz.add(new Field("ZONET", "Time Zone", "GMT+08:00"));
        // daylight saving rules are not modelled: the device runs without
        tz.add(new Field("DST", "Daylight Saving Time", "NO", "NO"));
        tz.row();

        Table brd = table("BRD", "Board Information", false);
        brd.add(new Field("SRN", "Subrack No.", "0")).numeric = true;
        brd.add(new Field("SN", "Slot No.", "0")).numeric = true;
        brd.add(new Field("BT", "Board Type", "BBP", "MPT", "BBP", "TRX", "FAN", "PSU"));
        brd.add(new Field("STAT", "Operational State", "Normal", "NORMAL", "FAULTY", "BLOCKED"));
        // the module number the board's processor has on the device's internal bus
        brd.add(new Field("MN", "Module No.", "0")).numeric = true;
        // where the board sits in its slot: the client's board list (LT) and monitor tasks name it
        brd.add(new Field("LT", "Board Position", "Front"));
        brd.keys.add("SRN");
        brd.keys.add("SN");
        brd.row("SRN", "0", "SN", "0", "BT", "MPT", "MN", "2");
        brd.row("SRN", "0", "SN", "1", "BT", "BBP", "MN", "3");
        brd.row("SRN", "0", "SN", "2", "BT", "BBP", "MN", "4");
        brd.row("SRN", "0", "SN", "16", "BT", "FAN", "MN", "5");
        brd.row("SRN", "0", "SN", "18", "BT", "PSU", "MN", "6");

        Table alm = table("ALM", "Active Alarms", false);
        alm.add(new Field("CSN", "Alarm Serial No.", "")).auto = "SERIAL";
        alm.add(new Field("AID", "Alarm ID", "0")).numeric = true;
        alm.add(new Field("NAME", "Alarm Name", ""));
        alm.add(new Field("SEV", "Severity", "MAJOR", "CRITICAL", "MAJOR", "MINOR", "WARNING"));
        alm.add(new Field("SRN", "Subrack No.", "0")).numeric = true;
        alm.add(new Field("SN", "Slot No.", "0")).numeric = true;
        alm.add(new Field("TIME", "Occurrence Time", "")).auto = "TIME";
        alm.keys.add("CSN");
        alm.row("AID", "1001", "NAME", "Fan Speed Abnormal", "SEV", "MINOR", "SRN", "0", "SN", "16",
            "TIME", nowText());

        Table ftp = table("LMTFTP", "FTP Server Information", true);
        ftp.add(new Field("IP", "IP", ftpHost));
        ftp.add(new Field("PORT", "Port", "21")).numeric = true;
        ftp.add(new Field("PATH", "Ftp path", "/" + versionName));
        ftp.add(new Field("SPPATH", "Patch path", "/patch"));
        ftp.add(new Field("USER", "Username", "ftpuser"));
        ftp.add(new Field("PWD", "Password", "ftp123"));
        ftp.add(new Field("LANG", "Productlang", "EN"));
        ftp.changeLevel = 3;
        ftp.row();
    }

    private Table table(String code, String title, boolean settings) {
        Table t = new Table(code, title, settings);
        tables.put(code, t);
        return t;
    }

    Map<String, String> settings(String table) {
        return tables.get(table).rows.get(0);
    }

    /** The operator record of a name (case ignored), or null. */
    Map<String, String> operator(String name) {
        for (Map<String, String> row : tables.get("OP").rows) {
            if (row.get("OP").equalsIgnoreCase(name)) {
                return row;
            }
        }
        return null;
    }

    static int level(Map<String, String> op) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(op.get("UG"))) {
                return i;
            }
        }
        return 0;
    }

    /** Days left before the operator's password expires under the policy. */
    int passwordDaysLeft(Map<String, String> op) {
        int valid = Integer.parseInt(settings("PWDPOLICY").get("PWDVALIDDAYS"));
        LocalDate set;
        try {
            set = LocalDate.parse(op.get("PWDDATE"));
        } catch (RuntimeException e) {
            set = LocalDate.now();
        }
        long used = LocalDate.now().toEpochDay() - set.toEpochDay();
        return (int) (valid - used);
    }

    /** Why a new password breaks the policy, or null when it complies. */
    String checkPassword(String pwd) {
        Map<String, String> p = settings("PWDPOLICY");
        if (pwd.length() < Integer.parseInt(p.get("PWDMINLEN"))) {
            return "The password is shorter than " + p.get("PWDMINLEN") + " characters";
        }
        for (String rule : p.get("COMPLICACY").split("&")) {
            if (!rule.endsWith("-1")) {
                continue;
            }
            String kind = rule.substring(0, rule.length() - 2);
            boolean ok = switch (kind.toUpperCase()) {
                case "LOWERCASE" -> pwd.chars().anyMatch(Character::isLowerCase);
                case "UPPERCASE" -> pwd.chars().anyMatch(Character::isUpperCase);
                case "DIGIT" -> pwd.chars().anyMatch(Character::isDigit);
                case "SPECHAR" -> pwd.chars().anyMatch(c -> !Character.isLetterOrDigit(c));
                default -> true;
            };
            if (!ok) {
                return "The password must contain: " + complexityName(kind);
            }
        }
        return null;
    }

    static String complexityName(String kind) {
        return "SPECHAR".equalsIgnoreCase(kind) ? "Special Character" : kind;
    }

    TimeZone timeZone() {
        return TimeZone.getTimeZone(settings("TZ").get("ZONET"));
    }

    /** The device's local time. */
    LocalDateTime now() {
        long t = System.currentTimeMillis() + clockOffsetMillis;
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(t), timeZone().toZoneId());
    }

    String nowText() {
        return now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Sets the device clock so that its local time reads the given value now. */
    void setClock(LocalDateTime local) {
        ZoneId zone = timeZone().toZoneId();
        long wanted = local.atZone(zone).toInstant().toEpochMilli();
        clockOffsetMillis = wanted - System.currentTimeMillis();
    }

    synchronized int nextReportSerial() {
        return ++reportSerial;
    }
}
