/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * Software management of the device (the client's softwaremgr module: SoftwareMgrMoudle, the upgrade
 * panels, DataConfigFileDialog, EquipmentArchivesDialog, OtherFileDialog). A session registers for
 * the module's reports with command 74016 and unregisters with 74019; transfer commands come as MML
 * text on 74017 (or 74020 with an external FTP server) and are withdrawn with 74018 / 74021. Each is
 * answered at once, then runs as a task whose MMLReports (Report Type, Status, Progress, and from R008 on
 * Session ID) are pushed under the registration's RequestID and command 74016, echoing the command. The files
 * move between the device's file folder (FileStore) and the FTP server the command names by IP; the
 * stand-in reaches only an FTP server on this machine, whose files it reads and writes in place.
 * The tasks change the device's state: the software of its two storage areas (DLD SOFTWARE fills the
 * standby area, with DC=YES its configuration file too, ACT SOFTWARE:SWT=ALLSWPCK swaps them, SYN SOFTWARE
 * copies the active one to the standby area), the BootROM of the two areas (downloaded into the one not
 * running, activated by version), the other downloaded packages (CAN bus, EPLD, supply), its patch
 * (downloaded, activated, confirmed, deactivated, removed) and its files. ACT RRUVER activates RRUs of
 * the topology (Topology), ACT SOFTWARE with BT the boards of that type: each is refused when there is none.
 * LST FILE (the transferable file types), LST SOFTWARE (the software and the BootROM of both areas),
 * LST DLDSWINFO, DSP SOFTSYNCH, STP FTP and SET CFGFILEENB are ordinary MML commands.
 */
package lmtagent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

final class Software implements Services.Module {
    static final int REGISTER = 74016;
    static final int COMMAND = 74017;
    static final int WITHDRAW = 74018;
    static final int UNREGISTER = 74019;
    static final int FTP_COMMAND = 74020;
    static final int FTP_WITHDRAW = 74021;
    /** Result of STP FTP for a session that runs no transfer. */
    static final int TASK_NOT_EXISTS = 75;
    /** Pause between two progress reports of a task. */
    static final long STEP_MILLIS = 300;

    /** The texts the client's softwaremgr bundle (en_US) looks for in reports. */
    static final String REPORT_TYPE = "Report Type";
    static final String STATUS = "Status";
    static final String PROGRESS = "Progress";
    static final String SESSION_ID = "Session ID";
    static final String START = "Start";
    static final String PROGRESSING = "Progressing";
    static final String SUCCESS = "Success";
    static final String FAILURE = "Failure";
    static final String YES = "Yes";
    static final String NO = "No";

    /** The file types LST FILE offers: flag, name, upload, download, board, CPU, usable, folder. */
    static final String[][] FILE_TYPES = {
        {"RUNLOG", "Running Log", YES, NO, NO, NO, YES, NO},
        {"BRDLOG", "Board Log", YES, NO, YES, YES, YES, NO},
        {"DATAFILE", "Data File", YES, YES, NO, NO, YES, NO},
        {"ALLLOG", "All Log Files", YES, NO, NO, NO, YES, YES},
    };
    static final String CFG_FILE = "NodeBCfg.xml";
    static final String DEV_FILE = "DevFile.xml";

    /** One transfer running on the device. */
    final class Task {
        final int id;
        final Session session;
        final String cmd;
        volatile boolean stopped;

        Task(int id, Session session, String cmd) {
            this.id = id;
            this.session = session;
            this.cmd = cmd;
        }
    }

    private final DeviceModel model;
    private final Charset charset;
    /** The RRUs that ACT RRUVER activates. */
    private final Topology topology;
    private final Map<Session, Frame> registered = new ConcurrentHashMap<>();
    final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    /** The software of the two storage areas: version and status; [0] is the active area. */
    final String[][] areas = {{"MAIN", "V100R005C00SPC100", "Active"}, {"STANDBY", "V100R005C00SPC090", "Inactive"}};
    /** The BootROM of the two storage areas: version and status (Active, Inactive or Downloaded). */
    final String[][] bootRoms = {{"MAIN", "V100R005C00B012", "Active"}, {"STANDBY", "V100R005C00B010", "Inactive"}};
    /** What else was downloaded: BootROM, CAN bus, EPLD packages by SWT, the supply package, the patch. */
    final Map<String, String> packages = new ConcurrentHashMap<>();
    /** What the device did, for its running log. */
    final List<String> runLog = new ArrayList<>();

    Software(DeviceModel model, Mml mml, Charset charset, Topology topology) {
        this.model = model;
        this.charset = charset;
        this.topology = topology;
        mml.extra.put("LST FILE", (c, user) -> fileTypes());
        mml.extra.put("LST SOFTWARE", (c, user) -> software());
        mml.extra.put("LST DLDSWINFO", (c, user) -> downloadInfo());
        mml.extra.put("DSP SOFTSYNCH", (c, user) -> synchronization());
        mml.extra.put("STP FTP", (c, user) -> stop(c));
        mml.extra.put("SET CFGFILEENB", (c, user) -> enableCfg(c));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case REGISTER:
                registered.put(s, f.copy());
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            case UNREGISTER:
                forget(s);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            case COMMAND:
            case FTP_COMMAND: {
                String cmd = new Cdr.Reader(f.body, charset).string();
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                Task t = new Task(taskIds.incrementAndGet(), s, cmd);
                tasks.put(t.id, t);
                Thread th = new Thread(() -> run(t), "software task " + t.id);
                th.setDaemon(true);
                th.start();
                return true;
            }
            case WITHDRAW:
            case FTP_WITHDRAW:
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
        for (Task t : tasks.values()) {
            if (t.session == s) {
                t.stopped = true;
            }
        }
    }

    // ---------------------------------------------------------------- synchronous MML

    private static Mml.Result table(String title, String... columns) {
        Mml.Result r = Mml.ok();
        r.title = title;
        r.columns.addAll(List.of(columns));
        return r;
    }

    private Mml.Result fileTypes() {
        Mml.Result r = table("File Type", "Flag", "File Type", "Upload", "Download", "Board", "CPU", "Usable",
            "Folder");
        for (String[] t : FILE_TYPES) {
            r.rows.add(List.of(t));
        }
        return r;
    }

    private Mml.Result software() {
        Mml.Result r = table("NodeB Version", "Storage area", "Software version", "Software status");
        synchronized (areas) {
            for (String[] a : areas) {
                r.rows.add(List.of(a));
            }
        }
        // the BootROM upgrade panel reads its versions from this second table
        r.next = table("NodeB BootROM version", "Storage area", "BootROM version", "BootROM status");
        synchronized (bootRoms) {
            for (String[] a : bootRoms) {
                r.next.rows.add(List.of(a));
            }
        }
        return r;
    }

    /** Whether the standby area holds the running software (SYN SOFTWARE copies it there). */
    private Mml.Result synchronization() {
        Mml.Result r = table("Software version synchronization", "Active software version", "Standby software version",
            "Synchronization status");
        r.single = true;
        synchronized (areas) {
            r.rows.add(List.of(areas[0][1], areas[1][1],
                areas[0][1].equals(areas[1][1]) ? "Synchronized" : "Not synchronized"));
        }
        return r;
    }

    private Mml.Result downloadInfo() {
        int percent = 100;
        for (Task t : tasks.values()) {
            if (t.cmd.trim().toUpperCase().startsWith("DLD SOFTWARE")) {
                percent = 50;
            }
        }
        Mml.Result r = table("Download Task", "Download percentage", "Current status");
        r.single = true;
        r.rows.add(List.of(percent + "%", percent < 100 ? "Downloading" : "Idle"));
        return r;
    }

    private Mml.Result stop(Mml.Command c) {
        Task t = null;
        try {
            t = tasks.get(Integer.parseInt(c.params.getOrDefault("SE", "-1")));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid value of SE: " + c.params.get("SE"));
        }
        if (t == null) {
            return Mml.Result.of(TASK_NOT_EXISTS, "The task does not exist");
        }
        t.stopped = true;
        log("stopped: " + masked(t.cmd));
        return Mml.ok();
    }

    private Mml.Result enableCfg(Mml.Command c) {
        if (!Files.isRegularFile(deviceFile("/cfg/" + CFG_FILE))) {
            return Mml.Result.of(Mml.NOT_EXISTS, "No configuration file has been downloaded");
        }
        log("configuration file enabled, " + c.params.getOrDefault("RSTMODE", "IMMEDIATELY"));
        return Mml.ok();
    }

    // ---------------------------------------------------------------- tasks

    private void run(Task t) {
        Mml.Command c = Mml.parse(t.cmd);
        try {
            if (c == null) {
                finish(t, Mml.Result.of(Mml.BAD_PARAMETER, "Invalid command format"), null);
                return;
            }
            String type = reportType(c);
            if (!c.params.containsKey("IP") && ("DLD".equals(c.verb) || "ULD".equals(c.verb)
                || "SPL".equals(c.verb))) {
                finish(t, Mml.Result.of(Mml.BAD_PARAMETER, "Missing parameter: IP"), type);
                return;
            }
            if (c.params.containsKey("IP") && !local(c.params.get("IP"))) {
                pause();
                finish(t, Mml.Result.of(Mml.FAILED, "Cannot connect to the FTP server " + c.params.get("IP")), type);
                return;
            }
            progress(t, type, START, -1);
            log("started: " + masked(t.cmd));
            pause();
            progress(t, type, PROGRESSING, 50);
            pause();
            if (t.stopped) {
                tasks.remove(t.id);
                return;
            }
            Mml.Result r;
            synchronized (model) {
                r = execute(c);
            }
            log("finished: " + masked(t.cmd) + " -> " + r.code + " " + r.desc);
            finish(t, r, type);
        } catch (IOException | RuntimeException e) {
            finish(t, Mml.Result.of(Mml.FAILED, "Transfer failed: " + e.getMessage()),
                c == null ? null : reportType(c));
        }
    }

    private Mml.Result execute(Mml.Command c) throws IOException {
        switch (c.name()) {
            case "ULD FILE":
                return uploadFile(c);
            case "DLD FILE": {
                if (!YES.equals(fileType(c)[3])) {
                    return Mml.Result.of(Mml.BAD_PARAMETER, "This file type cannot be downloaded");
                }
                return copy(local(c, "SRCF"), deviceFile("/data/datafile.dat"));
            }
            case "ULD CFGFILE": {
                Path dir = local(c, "DIR");
                Path cfg = deviceFile("/cfg/" + CFG_FILE);
                if (!Files.isRegularFile(cfg)) {
                    write(cfg, configuration());
                }
                return copy(cfg, dir.resolve(CFG_FILE));
            }
            case "DLD CFGFILE":
                return copy(local(c, "DIR").resolve(CFG_FILE), deviceFile("/cfg/" + CFG_FILE));
            case "SET CFGFILEENB":
                return enableCfg(c);
            case "EXP DEVFILE":
                write(deviceFile("/devfile/" + DEV_FILE), equipment());
                return Mml.ok();
            case "ULD DEVFILE": {
                Path dev = deviceFile("/devfile/" + DEV_FILE);
                if (!Files.isRegularFile(dev)) {
                    return Mml.Result.of(Mml.NOT_EXISTS, "Create the equipment archive first");
                }
                return copy(dev, local(c, "DSTF"));
            }
            case "DLD SOFTWARE":
            case "SPL SOFTWARE": {
                Path dir = local(c, "DIR");
                if (!Files.isDirectory(dir)) {
                    return Mml.Result.of(Mml.NOT_EXISTS, "The software folder does not exist: " + dir);
                }
                String swt = c.params.getOrDefault("SWT", "ALLSWPCK");
                if (!"ALLSWPCK".equals(swt) || !"DLD SOFTWARE".equals(c.name())) {
                    packages.put("SPL SOFTWARE".equals(c.name()) ? "SUPPLY" : swt, dir.getFileName().toString());
                    if ("ALLROMPCK".equals(swt) && "DLD SOFTWARE".equals(c.name())) {
                        // into the area whose BootROM is not running
                        synchronized (bootRoms) {
                            String[] to = "Active".equals(bootRoms[0][2]) ? bootRoms[1] : bootRoms[0];
                            to[1] = dir.getFileName().toString();
                            to[2] = "Downloaded";
                        }
                    }
                    return Mml.ok();
                }
                if ("YES".equalsIgnoreCase(c.params.get("DC"))) {
                    Mml.Result cfg = copy(dir.resolve(CFG_FILE), deviceFile("/cfg/" + CFG_FILE));
                    if (cfg.code != Mml.OK) {
                        return cfg;
                    }
                }
                synchronized (areas) {
                    areas[1][1] = dir.getFileName().toString();
                    areas[1][2] = "Downloaded";
                }
                return Mml.ok();
            }
            case "DLD PATCH": {
                Path dir = local(c, "DIR");
                if (!Files.isDirectory(dir)) {
                    return Mml.Result.of(Mml.NOT_EXISTS, "The patch folder does not exist: " + dir);
                }
                packages.put("PATCH", dir.getFileName().toString());
                packages.put("PATCHSTATE", "Downloaded");
                return Mml.ok();
            }
            case "ACT PATCH":
            case "CON PATCH":
            case "DEA PATCH":
            case "RMV PATCH":
            case "RBK PATCH":
                return patch(c);
            case "SYN SOFTWARE":
                synchronized (areas) {
                    areas[1][1] = areas[0][1];
                    areas[1][2] = "Inactive";
                }
                return Mml.ok();
            case "ACT RRUVER":
                return rru(c) ? Mml.ok() : Mml.Result.of(Mml.NOT_EXISTS, "The RRU does not exist");
            case "ACT SOFTWARE": {
                String swt = c.params.getOrDefault("SWT", "ALLSWPCK");
                if (swt.startsWith("ONEBRD")) {
                    return board(c) ? Mml.ok() : Mml.Result.of(Mml.NOT_EXISTS, "The board does not exist");
                }
                if ("ALLROMPCK".equals(swt)) {
                    return activateBootRom(c.params.get("SV"));
                }
                if (swt.startsWith("ALL") && !"ALLSWPCK".equals(swt)) {
                    return null == packages.remove(swt) ? Mml.Result.of(Mml.FAILED, "Nothing downloaded to activate")
                        : Mml.ok();
                }
                if (!"ALLSWPCK".equals(swt)) {
                    // HOMOBRDSW, HOMOBRDROM: the boards of type BT
                    return board(c) ? Mml.ok()
                        : Mml.Result.of(Mml.NOT_EXISTS, "No board of type " + c.params.get("BT"));
                }
                synchronized (areas) {
                    if (!"Downloaded".equals(areas[1][2])) {
                        return Mml.Result.of(Mml.FAILED, "No downloaded software to activate");
                    }
                    String version = areas[1][1];
                    areas[1][1] = areas[0][1];
                    areas[1][2] = "Inactive";
                    areas[0][1] = version;
                    areas[0][2] = "Active";
                }
                return Mml.ok();
            }
            default:
                return Mml.Result.of(Mml.UNKNOWN_COMMAND, "Unknown command: " + c.name());
        }
    }

    /** The BootROM of that version (SV), or else the downloaded one, becomes the running one. */
    private Mml.Result activateBootRom(String version) {
        synchronized (bootRoms) {
            for (String[] a : bootRoms) {
                if (version == null ? "Downloaded".equals(a[2]) : a[1].equals(version)) {
                    for (String[] b : bootRoms) {
                        b[2] = b == a ? "Active" : "Inactive";
                    }
                    packages.remove("ALLROMPCK");
                    return Mml.ok();
                }
            }
        }
        return Mml.Result.of(Mml.FAILED, version == null ? "Nothing downloaded to activate"
            : "No BootROM of version " + version);
    }

    /** The patch goes Downloaded, Activated, Confirmed; deactivating and removing undo the steps. */
    private Mml.Result patch(Mml.Command c) {
        String state = packages.get("PATCHSTATE");
        if (c.params.getOrDefault("OT", "").startsWith("ONEBRD") && !board(c)) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The board does not exist");
        }
        String next;
        switch (c.verb) {
            case "ACT":
                next = "Downloaded".equals(state) || "Deactivated".equals(state) ? "Activated" : null;
                break;
            case "CON":
                next = "Activated".equals(state) ? "Confirmed" : null;
                break;
            case "DEA":
            case "RBK":
                next = "Activated".equals(state) || "Confirmed".equals(state) ? "Deactivated" : null;
                break;
            default:
                next = "Downloaded".equals(state) || "Deactivated".equals(state) ? "" : null;
                break;
        }
        if (next == null) {
            return Mml.Result.of(Mml.FAILED, state == null ? "No patch" : "The patch is " + state.toLowerCase());
        }
        if (next.isEmpty()) {
            packages.remove("PATCH");
            packages.remove("PATCHSTATE");
        } else {
            packages.put("PATCHSTATE", next);
        }
        return Mml.ok();
    }

    /** Whether the board the command names (SRN, SN), or with BT a board of that type, is in the device. */
    private boolean board(Mml.Command c) {
        for (Map<String, String> b : model.tables.get("BRD").rows) {
            if (c.params.containsKey("BT") ? b.get("BT").equalsIgnoreCase(c.params.get("BT"))
                : b.get("SRN").equals(c.params.getOrDefault("SRN", "0")) && b.get("SN").equals(c.params.get("SN"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an RRU of the topology is what ACT RRUVER names: any (AT=ALLRRUSW/ALLRRUROM), or that subrack and
     * slot (ONEBRDSW, ONEBRDROM, ONERRUSW, ONERRUROM); the NRRI and NDRU boards of HOMOBRDSW/HOMOBRDROM are not
     * modelled.
     */
    private boolean rru(Mml.Command c) {
        String at = c.params.getOrDefault("AT", "");
        for (Topology.Device d : topology.devices) {
            if (d.frame >= Topology.FIRST_RRU_SUBRACK && (at.startsWith("ALLRRU") || (at.startsWith("ONE")
                && Short.toString(d.frame).equals(c.params.get("SRN"))
                && Byte.toString(d.slot).equals(c.params.getOrDefault("SN", "0"))))) {
                return true;
            }
        }
        return false;
    }

    /** The type a task's reports name, as the client's panels check it. */
    private static String reportType(Mml.Command c) {
        switch (c.name()) {
            case "DLD PATCH":
                return "Download Patch";
            case "ACT PATCH":
            case "RBK PATCH":
                return "Activate Patch";
            case "CON PATCH":
                return "Confirm Patch";
            case "DEA PATCH":
                return "Deactivate Patch";
            case "RMV PATCH":
                return "Remove Patch";
            case "SYN SOFTWARE":
                return "Synchronization";
            case "SPL SOFTWARE":
                return "Supply Software";
            default:
                return "ACT".equals(c.verb) ? "Activation" : "ULD".equals(c.verb) ? "Upload"
                    : "EXP".equals(c.verb) ? "Create" : "Download";
        }
    }

    private Mml.Result uploadFile(Mml.Command c) throws IOException {
        Path dst = local(c, "DSTF");
        if (!"COMPRESSED".equalsIgnoreCase(c.params.get("CF")) || YES.equals(fileType(c)[7])) {
            return uploadFile(c, dst);
        }
        // CF=COMPRESSED: a single file comes gzip-compressed as <DSTF>.gz, which the client unpacks into DSTF
        Path plain = Files.createTempFile("upload", null);
        try {
            Mml.Result r = uploadFile(c, plain);
            if (r.code == Mml.OK) {
                Path gz = Paths.get(dst + ".gz");
                Files.createDirectories(gz.toAbsolutePath().getParent());
                try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(gz))) {
                    Files.copy(plain, out);
                }
            }
            return r;
        } finally {
            Files.deleteIfExists(plain);
        }
    }

    private Mml.Result uploadFile(Mml.Command c, Path dst) throws IOException {
        String[] type = fileType(c);
        switch (type[0]) {
            case "RUNLOG":
                write(dst, runningLog());
                return Mml.ok();
            case "BRDLOG": {
                String srn = c.params.getOrDefault("SRN", "0");
                String sn = c.params.getOrDefault("SN", "0");
                for (Map<String, String> b : model.tables.get("BRD").rows) {
                    if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                        write(dst, "Board " + b.get("BT") + " subrack " + srn + " slot " + sn + " CPU "
                            + c.params.getOrDefault("CPUNO", "0") + ": " + b.get("STAT") + "\r\n");
                        return Mml.ok();
                    }
                }
                return Mml.Result.of(Mml.NOT_EXISTS, "The board does not exist");
            }
            case "DATAFILE":
                return copy(deviceFile("/data/datafile.dat"), dst);
            default: {
                Files.createDirectories(dst);
                write(dst.resolve("runlog.txt"), runningLog());
                List<Path> logs = model.files.filesOf("/log");
                if (logs != null) {
                    for (Path p : logs) {
                        FileStore.copy(p, dst.resolve(model.files.resolve("/log").relativize(p).toString()));
                    }
                }
                return Mml.ok();
            }
        }
    }

    private static String[] fileType(Mml.Command c) {
        for (String[] t : FILE_TYPES) {
            if (t[0].equalsIgnoreCase(c.params.getOrDefault("FLAG", ""))) {
                return t;
            }
        }
        throw new IllegalArgumentException("Invalid value of FLAG: " + c.params.get("FLAG"));
    }

    private Mml.Result copy(Path from, Path to) throws IOException {
        if (from == null || !Files.isRegularFile(from)) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The file does not exist: " + from);
        }
        FileStore.copy(from, to);
        return Mml.ok();
    }

    private static void write(Path p, String text) throws IOException {
        Path parent = p.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.writeString(p, text, StandardCharsets.UTF_8);
    }

    private Path deviceFile(String remote) {
        return model.files.resolve(remote);
    }

    /** A path on the FTP server (this machine), as the client wrote it (Windows separators too). */
    private static Path local(Mml.Command c, String param) {
        String v = c.params.get(param);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("Missing parameter: " + param);
        }
        return Paths.get(v.replace('\\', '/'));
    }

    private static boolean local(String ip) {
        try {
            InetAddress a = InetAddress.getByName(ip);
            return a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private String runningLog() {
        StringBuilder b = new StringBuilder();
        synchronized (runLog) {
            for (String l : runLog) {
                b.append(l).append("\r\n");
            }
        }
        return b.toString();
    }

    static String masked(String cmd) {
        return cmd.replaceAll("PWD=\"[^\"]*\"", "PWD=\"*****\"");
    }

    private void log(String what) {
        synchronized (runLog) {
            runLog.add(model.nowText() + "  " + what);
        }
    }

    /** The device's configuration as a file: its NE name and boards. */
    private String configuration() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<NodeBCfg>\r\n");
        b.append("  <NE NENAME=\"").append(model.settings("NE").get("NENAME")).append("\"/>\r\n");
        for (Map<String, String> r : model.tables.get("BRD").rows) {
            b.append("  <BRD SRN=\"").append(r.get("SRN")).append("\" SN=\"").append(r.get("SN"))
                .append("\" BT=\"").append(r.get("BT")).append("\"/>\r\n");
        }
        return b.append("</NodeBCfg>\r\n").toString();
    }

    /** The equipment archive: the boards and the software in the storage areas. */
    private String equipment() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<DevFile time=\"")
            .append(model.nowText()).append("\">\r\n");
        for (Map<String, String> r : model.tables.get("BRD").rows) {
            b.append("  <Board subrack=\"").append(r.get("SRN")).append("\" slot=\"").append(r.get("SN"))
                .append("\" type=\"").append(r.get("BT")).append("\" state=\"").append(r.get("STAT"))
                .append("\"/>\r\n");
        }
        synchronized (areas) {
            for (String[] a : areas) {
                b.append("  <Software area=\"").append(a[0]).append("\" version=\"").append(a[1])
                    .append("\" status=\"").append(a[2]).append("\"/>\r\n");
            }
        }
        return b.append("</DevFile>\r\n").toString();
    }

    private static void pause() {
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- reports

    /**
     * {Report Type, Status[, Progress][, Session ID]}. Devices from R008 on name the session (the client's
     * V18 panels stop a transfer by it); older ones report no session and end with {Report Type, Success}.
     * The progress report of the asynchronous MML channel always names the session and the progress.
     */
    private void progress(Task t, String type, String status, int percent) {
        push(t, progressReport(t, Mml.ok(), type, status, percent, sessions()),
            progressReport(t, Mml.ok(), type, status, percent, true));
    }

    private Mml.Report progressReport(Task t, Mml.Result r, String type, String status, int percent, boolean sessions) {
        Mml.Report rep = report(t, r);
        rep.elementName = PROGRESS;
        rep.names.add(REPORT_TYPE);
        rep.values.add(List.of(type));
        rep.names.add(STATUS);
        rep.values.add(List.of(status));
        if (percent >= 0 && (sessions || percent < 100)) {
            rep.names.add(PROGRESS);
            rep.values.add(List.of(percent + "%"));
        }
        if (sessions) {
            rep.names.add(SESSION_ID);
            rep.values.add(List.of(Integer.toString(t.id)));
        }
        return rep;
    }

    private boolean sessions() {
        Matcher m = Pattern.compile("R(\\d{3})").matcher(model.versionName);
        return m.find() && Integer.parseInt(m.group(1)) >= 8;
    }

    private void finish(Task t, Mml.Result r, String type) {
        tasks.remove(t.id);
        if (t.stopped) {
            return;
        }
        if (r.code != Mml.OK || type == null) {
            push(t, report(t, r), type == null ? report(t, r) : progressReport(t, r, type, FAILURE, -1, true));
            return;
        }
        progress(t, type, SUCCESS, 100);
    }

    private Mml.Report report(Task t, Mml.Result r) {
        Mml.Report rep = new Mml.Report();
        rep.code = r.code;
        rep.desc = r.desc;
        rep.cmd = t.cmd;
        rep.text = "%%" + t.cmd + "%%\r\nRETCODE = " + r.code + "  " + r.desc + "\r\n";
        return rep;
    }

    private void push(Task t, Mml.Report rep, Mml.Report progressTab) {
        Frame reg = registered.get(t.session);
        if (reg != null) {
            t.session.send(t.session.report(reg, REGISTER, reg.requestId, reg.messageType, rep.encode(charset, true)));
        }
        NodeB.progress(t.session, progressTab, charset);
    }
}
