/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The agent process the client talks to over one TCP link (ImapPlainSocketService): it echoes the
 * 15-byte greeting, then reads 63-byte headers with CDR bodies and answers each request with a
 * response (MsgType 1, RequestID echoed, Result 0 or an error code), or pushes reports (MsgType 0)
 * under the RequestID/CommandID a client registered them with. Command codes and bodies are those
 * of the client's login, port, MML and FTP code (ImapLoginImpl, ImapLoginMgr, PortCommMgr,
 * LmtCommMgr, MMLHelper, ForceLogoutHelper, LicenseMgr, FTPClient).
 */
package lmtagent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Agent implements AutoCloseable {
    /** Header Result of a request the agent cannot serve (unknown command, unknown session). */
    static final int UNSUPPORTED = 1;
    /** Header Results of the FTP commands, as the client's FTPClient names them. */
    static final int FTP_LOGIN_ERROR = 251;
    static final int FTP_CONNECT_ERROR = 261;
    static final int FTP_DIR_ERROR = 203;
    static final int FTP_FILE_ERROR = 205;
    /** DownloadReport.Result values: done, stopped on request, file started, file finished. */
    static final int DOWNLOAD_OK = 0;
    static final int DOWNLOAD_STOPPED = 2;
    static final int FILE_STARTED = 23;
    static final int FILE_DONE = 25;
    /** The NE ports the agent sets up: the MML port the client names, the binary and alarm ports. */
    static final int BIN_PORT = 6006;
    static final int ALARM_PORT = 6001;
    static final short DIRECT = 1000;

    private final String host;
    private final int port;
    private final int pageSize;
    private final Charset charset;
    private final DeviceModel model;
    private final Mml mml;
    /** The service modules (alarm, trace, MML queue, telnet, monitor...) and their commands. */
    private final Services services;
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final List<Socket> links = new ArrayList<>();
    private final AtomicInteger sessionIds = new AtomicInteger();
    private ServerSocket server;
    private volatile boolean running;

    /**
     * @param host address to listen on
     * @param port TCP port (0 = any free one)
     * @param files the folder served through the FTP commands
     * @param versionName the NE version named to the check-version command
     * @param versionId its id; -1 tells the client the version is not adapted
     * @param productId the NE type the agent stands for
     * @param pageSize records per MML report page; longer reports continue with HasMore
     * @param charset encoding of CDR strings (the client's file.encoding)
     */
    public Agent(String host, int port, Path files, String versionName, short versionId, short productId,
                 int pageSize, Charset charset) {
        this.host = host;
        this.port = port;
        this.pageSize = pageSize;
        this.charset = charset;
        String ftpHost = "0.0.0.0".equals(host) ? "127.0.0.1" : host;
        this.model = new DeviceModel(versionName, versionId, productId, new FileStore(files), ftpHost);
        this.mml = new Mml(model);
        this.services = new Services(model, mml, sessions, charset);
    }

    public synchronized Agent start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        running = true;
        Thread t = new Thread(this::acceptLoop, "agent-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** The port the agent listens on. */
    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() {
        running = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // already closed
        }
        dropLinks();
    }

    /** Closes every client link, as a broken network would; the sessions stay for a reconnect. */
    public void dropLinks() {
        List<Socket> copy;
        synchronized (links) {
            copy = new ArrayList<>(links);
        }
        for (Socket s : copy) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /**
     * Runs an MML command with administrator rights, as the device's own console would (changes are
     * reported to the clients like theirs); returns the report text.
     */
    public String mml(String command) {
        return console(command).text;
    }

    private Mml.Report console(String command) {
        Map<String, String> console = new java.util.LinkedHashMap<>();
        console.put("OP", "console");
        console.put("UG", "ADMINISTRATOR");
        Mml.Result r = mml.execute(command, console);
        Mml.Report report = mml.reports(command.trim(), r, Integer.MAX_VALUE).get(0);
        if (r.changed) {
            tellAsync(null, report);
        }
        if (r.kicked != null) {
            lastKicked = kick(r.kicked, r.kickedIp, report);
        }
        return report;
    }

    private volatile int lastKicked;

    /**
     * Sets the state of an NE port in every logged-in session that has it, and pushes the connect
     * report (command 26): 1 connecting, 2 connected, 3 disconnected, 4 relogin asked, 5 removed.
     * Returns the number of sessions told.
     */
    public int setPortState(int nePort, int status) {
        int told = 0;
        for (Session s : sessions.values()) {
            if (s.user != null && s.ports.containsKey(nePort)) {
                if (status == 5) {
                    s.ports.remove(nePort);
                } else {
                    s.ports.put(nePort, status);
                }
                if (pushConnect(s, nePort, status)) {
                    told++;
                }
            }
        }
        return told;
    }

    /** Forces an operator out (as KIK OP does): returns the number of sessions told. */
    public synchronized int kick(String operator) {
        lastKicked = 0;
        console("KIK OP:OP=\"" + operator + "\";");
        return lastKicked;
    }

    /**
     * Raises an alarm of the device's alarm dictionary on board srn/sn (or on the NE when both are
     * null), and reports it to the sessions registered for alarms. Returns its serial number, or
     * -1 when the alarm is shielded or already active there.
     */
    public int raiseAlarm(int alarmId, String srn, String sn) {
        Alarms.Record r = services.alarms.raise(alarmId, srn, sn, null);
        return r == null ? -1 : r.serial;
    }

    /** Clears an active alarm by serial number (normally cleared) and reports it; false if none. */
    public boolean clearAlarm(int serial) {
        return services.alarms.clear(serial, Alarms.NORMALLY_CLEARED) != null;
    }

    /** The active alarms, one a line (serial, ID, name, severity, location), and the alarm box. */
    public String alarms() {
        return services.alarms.summary();
    }

    /** The trace tasks, one a line (number, type, session, running or stopped, messages sent). */
    public String traces() {
        return services.trace.summary();
    }

    // ------------------------------------------------------------------ links

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                synchronized (links) {
                    links.add(s);
                }
                Thread t = new Thread(() -> serve(s), "agent-link-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket s) {
        Session session = null;
        try {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // the greeting: 4 bytes F5 35 F5 35 and the client's tag, sent back as received
            byte[] greeting = new byte[15];
            in.readFully(greeting);
            out.write(greeting);
            out.flush();
            while (running) {
                Frame f = Frame.read(in);
                if (f.commandId == 37 || f.commandId == 41) {
                    session = register(f, s, out);
                    continue;
                }
                Session target = sessions.get(f.sessionId);
                if (target == null) {
                    if (f.commandId != 27 && f.commandId != 38) {
                        write(out, f.response(UNSUPPORTED, empty()));
                    }
                    continue;
                }
                try {
                    handle(target, f);
                } finally {
                    services.done(target, f);
                }
            }
        } catch (IOException e) {
            // the client closed the link, or it broke
        } finally {
            if (session != null) {
                session.detach(s);
            }
            synchronized (links) {
                links.remove(s);
            }
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void write(DataOutputStream out, Frame f) throws IOException {
        synchronized (out) {
            out.write(f.toBytes());
            out.flush();
        }
    }

    /** 37: a new session, or the client's own one again after a reconnect. */
    private Session register(Frame f, Socket s, DataOutputStream out) throws IOException {
        Session session = f.sessionId != -1 ? sessions.get(f.sessionId) : null;
        if (session == null && f.sessionId != -1) {
            // a session this agent does not know (it has started again since): refused, the client logs in anew
            write(out, f.response(UNSUPPORTED, empty()));
            log("session " + f.sessionId + " unknown, registration refused");
            return null;
        }
        if (session == null) {
            session = new Session(sessionIds.incrementAndGet());
            sessions.put(session.id, session);
        }
        session.lastRequest = f.copy();
        session.attach(s, out);
        Frame r = f.response(0, empty());
        r.sessionId = session.id;
        session.send(r);
        log("session " + session.id + " registered from " + s.getRemoteSocketAddress());
        return session;
    }

    private byte[] empty() {
        return new Cdr.Writer(charset).bytes();
    }

    private void reply(Session s, Frame f, int result, byte[] body) {
        s.send(f.response(result, body));
    }

    private void handle(Session s, Frame f) {
        Cdr.Reader in = new Cdr.Reader(f.body, charset);
        if (f.commandId != 27) {
            s.lastRequest = f.copy();
        }
        services.observe(s, f);
        try {
            switch (f.commandId) {
                case 27: // heartbeat: noted, sent without waiting for an answer
                    return;
                case 38: // unregister, sent without waiting for an answer
                    sessions.remove(s.id);
                    services.forget(s);
                    log("session " + s.id + " unregistered");
                    return;
                case 34: // RunningProfile {seq<NamedValue>}: run mode, then language (0 zh, 1 en)
                    reply(s, f, 0, empty());
                    return;
                case 17:
                    login(s, f, in);
                    return;
                case 18:
                    s.user = null;
                    s.ports.clear();
                    s.portNames.clear();
                    s.asyncMml = null;
                    s.kickOp = null;
                    services.forget(s);
                    reply(s, f, 0, empty());
                    return;
                case 19: // licence items: the model holds none
                    reply(s, f, 0, new Cdr.Writer(charset).namedValues(List.of(), 0).bytes());
                    return;
                case 23:
                    reply(s, f, f.productId == model.productId ? 0 : UNSUPPORTED, empty());
                    return;
                case 25:
                    reply(s, f, 0, new Cdr.Writer(charset).longValue(0).string("").string(model.versionName)
                        .shortValue(model.versionId).bytes());
                    return;
                case 16389:
                case 16392:
                    registerReports(s, f, in);
                    return;
                case 16390: // connection parameters
                case 16394: // proxy information
                case 16397: // SSL settings of the NE link: the client reads a name/value list
                    reply(s, f, 0, new Cdr.Writer(charset).namedValues(List.of(), 0).bytes());
                    return;
                case 16391:
                    portStates(s, f);
                    return;
                case 16395:
                    initPorts(s, f, in);
                    return;
                case 16398:
                    reply(s, f, 0, new Cdr.Writer(charset)
                        .namedValues(List.<String[]>of(new String[] {"MML PORT STYLE", "MML"}), 1).bytes());
                    return;
                case 16399:
                    reopenPorts(s, f);
                    return;
                case 16400:
                    s.ports.replaceAll((p, st) -> 3);
                    reply(s, f, 0, empty());
                    return;
                case 7:
                case 8:
                case 9:
                    mmlCommand(s, f, in);
                    return;
                case 35:
                    listFiles(s, f, in);
                    return;
                case 24:
                    download(s, f, in);
                    return;
                default:
                    if (services.handle(s, f)) {
                        return;
                    }
                    log("unsupported command " + f.commandId);
                    reply(s, f, UNSUPPORTED, empty());
            }
        } catch (RuntimeException e) {
            log("bad request " + f.commandId + ": " + e);
            reply(s, f, UNSUPPORTED, empty());
        }
    }

    /**
     * 17: UserLogin {UserName, Password, Ipaddress, octet Language, short NeedAuth,
     * seq CommonInfoSeq [NE IP, proxy IP, NE port, safety channel, domain, password status], seq
     * CustomInfoSeq}; answered with an MMLReport, ResultCode 0 on success.
     */
    private void login(Session s, Frame f, Cdr.Reader in) {
        String name = in.string();
        String password = in.string();
        in.string(); // client address
        in.octet(); // language
        in.shortValue(); // NeedAuth
        List<String> common = in.strings();
        String pwdStatus = common.size() > 5 ? common.get(5) : "";
        int nePort = -1;
        try {
            nePort = Integer.parseInt(common.size() > 2 ? common.get(2).trim() : "");
        } catch (NumberFormatException e) {
            // no port named
        }
        Map<String, String> op;
        synchronized (model) {
            op = model.operator(name);
        }
        Mml.Result r;
        String cmd = "LGI OP:OP=\"" + name + "\";";
        // EMS/LI users send the password encrypted (a password status "Encrypted" or "1")
        if (!pwdStatus.isEmpty()) {
            password = decryptPassword(password);
        }
        if (op == null || !op.get("PWD").equals(password)) {
            r = Mml.Result.of(Mml.LOGIN_FAILED, "Incorrect user name or password");
            log("login of " + name + " refused");
        } else {
            r = Mml.Result.of(Mml.OK, "Operation succeeded");
            r.notes.add("Operator " + op.get("OP") + " (" + op.get("UG") + ") logged in on port " + nePort);
            s.user = op;
            boolean relogin = s.ports.containsKey(nePort) && s.ports.get(nePort) != 2;
            if (nePort > 0) {
                s.ports.put(nePort, 2);
            }
            log("login of " + name + " on port " + nePort);
            reply(s, f, 0, mml.reports(cmd, r, pageSize).get(0).encode(charset, true));
            services.loggedIn(s, op);
            if (relogin) {
                pushConnect(s, nePort, 2);
            }
            return;
        }
        reply(s, f, 0, mml.reports(cmd, r, pageSize).get(0).encode(charset, true));
    }

    /** 16389 (asynchronous MML) / 16392 (KICKOP): the registration struct {short RegOrUNReg}. */
    private void registerReports(Session s, Frame f, Cdr.Reader in) {
        int what = in.shortValue();
        boolean async = f.commandId == 16389;
        switch (what) {
            case 0:
                if (async) {
                    s.asyncMml = f.copy();
                } else {
                    s.kickOp = f.copy();
                }
                break;
            case 1:
                if (async) {
                    s.asyncMml = null;
                } else {
                    s.kickOp = null;
                }
                break;
            case 2:
            case 3:
                s.parseAsyncMml = what == 3;
                break;
        }
        reply(s, f, 0, empty());
    }

    /** 16395: seq<NamedValue> MML_PORT (and a local port range) or USER_TYPE; answers the port map. */
    private void initPorts(Session s, Frame f, Cdr.Reader in) {
        for (String[] nv : in.namedValues()) {
            if ("MML_PORT".equals(nv[0])) {
                int mmlPort = Integer.parseInt(nv[1].trim());
                s.portNames.put("MML", mmlPort);
                s.portNames.put("BIN", BIN_PORT);
                s.portNames.put("ALARM", ALARM_PORT);
                for (int p : s.portNames.values()) {
                    s.ports.putIfAbsent(p, 2);
                }
            }
        }
        List<String[]> map = new ArrayList<>();
        for (Map.Entry<String, Integer> e : s.portNames.entrySet()) {
            map.add(new String[] {e.getKey(), Integer.toString(e.getValue())});
        }
        reply(s, f, 0, new Cdr.Writer(charset).namedValues(map, 1).bytes());
    }

    /** 16391: seq<ConnectionStatus {short Status; short Port}>. */
    private void portStates(Session s, Frame f) {
        Cdr.Writer w = new Cdr.Writer(charset).longValue(s.ports.size());
        for (Map.Entry<Integer, Integer> e : s.ports.entrySet()) {
            w.shortValue(e.getValue()).shortValue(e.getKey());
        }
        reply(s, f, 0, w.bytes());
    }

    /**
     * 16399: reopen every port. The ports logged in on (MML, and BIN through 6006) ask the client to log in again
     * (report 4), and a login on the port (17) connects it (LmtCommMgr.reConnect, then handleBAMConnectEvent
     * case 4); the others are connected at once.
     */
    private void reopenPorts(Session s, Frame f) {
        reply(s, f, 0, empty());
        for (int p : new ArrayList<>(s.ports.keySet())) {
            int state = p == BIN_PORT || Integer.valueOf(p).equals(s.portNames.get("MML")) ? 4 : 2;
            s.ports.put(p, state);
            pushConnect(s, p, state);
        }
    }

    /** Command 26 report: ConnectionStatus, RequestID 0, handled directly (MessageType 1000). */
    private boolean pushConnect(Session s, int nePort, int status) {
        byte[] body = new Cdr.Writer(charset).shortValue(status).shortValue(nePort).bytes();
        return s.send(s.report(null, 26, 0, DIRECT, body));
    }

    // -------------------------------------------------------------------- MML

    /** 7/8: MMLCommand {string}; 9: the next page of the report of the same RequestID. */
    private void mmlCommand(Session s, Frame f, Cdr.Reader in) {
        String text = in.string();
        String cmd = text.trim();
        if (s.user == null && !NodeB.beforeLogin(cmd)) {
            Mml.Result r = Mml.Result.of(Mml.NOT_LOGGED_IN, "The operator has not logged in");
            reply(s, f, 0, mml.reports(cmd, r, pageSize).get(0).encode(charset, true));
            return;
        }
        if (f.commandId == 9) {
            Mml.Report next = s.nextPage(f.requestId);
            if (next == null) {
                next = mml.reports(cmd, Mml.Result.of(Mml.NO_MORE_REPORT, "No more report"), pageSize).get(0);
            }
            reply(s, f, 0, next.encode(charset, true));
            return;
        }
        Mml.Result r = mml.execute(text, s.user == null ? NodeB.NOT_LOGGED_IN : s.user);
        Deque<Mml.Report> pages = Session.deque();
        pages.addAll(mml.reports(cmd, r, pageSize));
        Mml.Report first = pages.poll();
        s.savePages(f.requestId, pages);
        reply(s, f, 0, first.encode(charset, true));
        if (r.changed) {
            tellAsync(s, mml.reports(cmd, r, Integer.MAX_VALUE).get(0));
        }
        if (r.kicked != null) {
            kick(r.kicked, r.kickedIp, first);
        }
    }

    /** Asynchronous MML report (16389) of a change, to every other session registered for it. */
    private void tellAsync(Session from, Mml.Report report) {
        for (Session s : sessions.values()) {
            Frame reg = s.asyncMml;
            if (s != from && reg != null) {
                s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType,
                    report.encode(charset, s.parseAsyncMml)));
            }
        }
    }

    /** KICKOP report (16392) to the sessions of the operator; they are logged out. */
    private int kick(String operator, String ip, Mml.Report report) {
        int told = 0;
        for (Session s : sessions.values()) {
            Frame reg = s.kickOp;
            Map<String, String> user = s.user;
            if (user == null || !user.get("OP").equalsIgnoreCase(operator)) {
                continue;
            }
            if (ip != null && s.socket() != null && !ip.equals(s.socket().getInetAddress().getHostAddress())) {
                continue;
            }
            if (reg != null && s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType,
                report.encode(charset, true)))) {
                told++;
            }
            s.user = null;
        }
        log("operator " + operator + " forced out of " + told + " session(s)");
        return told;
    }

    // -------------------------------------------------------------------- FTP

    /** The FTP server a request names must be this agent's (LST LMTFTP), with its user and password. */
    private int checkFtp(String ip, String portField, String user, String password) {
        Map<String, String> ftp;
        synchronized (model) {
            ftp = model.settings("LMTFTP");
        }
        // the port field carries "port|mode|connection|***"
        String ftpPort = portField == null ? "" : portField.split("\\|")[0].trim();
        if (!ftp.get("IP").equals(ip == null ? "" : ip.trim()) || !ftp.get("PORT").equals(ftpPort)) {
            return FTP_CONNECT_ERROR;
        }
        if (!ftp.get("USER").equals(user) || !ftp.get("PWD").equals(password)) {
            return FTP_LOGIN_ERROR;
        }
        return 0;
    }

    /**
     * 35: ReqFileDirInfo {FtpSvrIPAddress, FtpSvrPort, ClientUserName, ClientPassword, octet
     * RecursionFlg, FileDirPath}; answers RespFileDirDetailInfo {seq<{octet FileDirFlg (1 file,
     * 0 directory); string FileDirName (full remote path); long FileSize}>}.
     */
    private void listFiles(Session s, Frame f, Cdr.Reader in) {
        String ip = in.string();
        String ftpPort = in.string();
        String user = in.string();
        String password = in.string();
        boolean recursive = in.octet() != 0;
        String dir = in.string();
        int check = checkFtp(ip, ftpPort, user, password);
        if (check != 0) {
            reply(s, f, check, empty());
            return;
        }
        List<FileStore.Entry> entries;
        try {
            entries = model.files.list(dir, recursive);
        } catch (IOException e) {
            entries = null;
        }
        // the patch folder (LST LMTFTP:VERTP=SP) is the device's own: without one here, it holds no patch
        Path patch = model.files.resolve(model.settings("LMTFTP").get("SPPATH"));
        if (entries == null && patch != null && patch.equals(model.files.resolve(dir))) {
            entries = new ArrayList<>();
        }
        if (entries == null) {
            log("no FTP folder " + dir);
            reply(s, f, FTP_DIR_ERROR, empty());
            return;
        }
        Cdr.Writer w = new Cdr.Writer(charset).longValue(entries.size());
        for (FileStore.Entry e : entries) {
            w.octet(e.directory() ? 0 : 1).string(e.remotePath()).longValue((int) Math.min(Integer.MAX_VALUE, e.size()));
        }
        reply(s, f, 0, w.bytes());
    }

    /**
     * 24: Download {IPAddress, Port, UserName, Password, RootPath, seq<DownloadInfo {short Type
     * (2 directory, 3 file); RemoteName; LocalName}>}. Each file is copied from the agent's folder
     * to LocalName, with DownloadReport reports (Result 23 started, 25 done; Info = remote path;
     * VersionId 0) before the DownloadReport response. An empty list stops a download (Result 2).
     * The reports are sent with MessageType 1000, so the client handles them before the response
     * and before FTPClient drops its handler.
     */
    private void download(Session s, Frame f, Cdr.Reader in) {
        String ip = in.string();
        String ftpPort = in.string();
        String user = in.string();
        String password = in.string();
        in.string(); // RootPath
        int n = in.longValue();
        List<String[]> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            short type = in.shortValue();
            items.add(new String[] {Short.toString(type), in.string(), in.string()});
        }
        int check = checkFtp(ip, ftpPort, user, password);
        if (check != 0) {
            reply(s, f, check, empty());
            return;
        }
        if (items.isEmpty()) {
            reply(s, f, 0, downloadReport(DOWNLOAD_STOPPED, "", 0));
            return;
        }
        // every file to copy: {source, remote path, destination}
        List<Object[]> copies = new ArrayList<>();
        try {
            for (String[] item : items) {
                List<Path> sources = model.files.filesOf(item[1]);
                if (sources == null) {
                    log("no FTP file " + item[1]);
                    reply(s, f, FTP_DIR_ERROR, empty());
                    return;
                }
                Path base = model.files.resolve(item[1]);
                for (Path src : sources) {
                    Path dest = src.equals(base) ? Path.of(item[2]) : Path.of(item[2]).resolve(base.relativize(src).toString());
                    copies.add(new Object[] {src, model.files.remoteOf(src), dest});
                }
            }
            int done = 0;
            for (Object[] c : copies) {
                String remote = (String) c[1];
                s.send(s.report(f, 24, f.requestId, DIRECT,
                    downloadReport(FILE_STARTED, remote, done * 100 / copies.size())));
                FileStore.copy((Path) c[0], (Path) c[2]);
                done++;
                s.send(s.report(f, 24, f.requestId, DIRECT, downloadReport(FILE_DONE, remote, done * 100 / copies.size())));
            }
        } catch (IOException | RuntimeException e) {
            log("download failed: " + e);
            reply(s, f, FTP_FILE_ERROR, empty());
            return;
        }
        reply(s, f, 0, downloadReport(DOWNLOAD_OK, "", 100));
    }

    private byte[] downloadReport(int result, String info, int progress) {
        return new Cdr.Writer(charset).longValue(result).string(info).shortValue(progress).shortValue(0).bytes();
    }

    /**
     * A password the client encrypted (EncryptHelper.blowfishEncrypt, EMS/LI users), or null if it is not one. Pairs
     * with stubs/native/encryptPwd: Blowfish, ECB, PKCS#5 padding, hex text, the same key.
     */
    static String decryptPassword(String cipherText) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                "LmtStandInKey-01".getBytes(java.nio.charset.StandardCharsets.US_ASCII), "Blowfish"));
            return new String(c.doFinal(java.util.HexFormat.of().parseHex(cipherText)),
                java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    static void log(String text) {
        System.out.println("[agent] " + text);
    }
}
