/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The debug (command 21) and performance (command 22) output pages, as the client's output
 * manager (LmtOutputManager) opens them: a request with MessageType 1000 and the body
 * LmtOutputWindow {UserName, Password, UserType, EncryptPwd, seq<string> CustomInfoSeq, short
 * Language, Ipaddress, short ThroughProxy, NEIpAddress, Obligate, short OpenOrClose}; OpenOrClose 2
 * asks for the page's port, 0 opens the page, 1 closes it. Each is answered with Result 0 and
 * LmtCommonReport {long result; short port}, the port being the page's NE port (set up in the
 * session like the MML, BIN and ALARM ports). An open page is pushed reports with the RequestID
 * and CommandID of the open (MsgType 0, MessageType 1000), each a seq<string>, one line an entry:
 * the debug page a line for each request the agent handles (session, operator, command, request
 * id, the MML text), the performance page every few seconds the requests handled since the last
 * report, by command, with their average and longest handling times. The first push waits a little
 * after the reply, as the client registers its handler only after the open returns. A closed page
 * (or a session that logs out or goes) gets no more reports.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class OutputPages implements Services.Module {
    static final int DEBUG = 21;
    static final int PERFORMANCE = 22;
    static final int OPEN = 0;
    static final int QUERY = 2;
    /** The NE ports of the pages. */
    static final int DEBUG_PORT = 6002;
    static final int PERFORMANCE_PORT = 6003;
    /** Wait before the first push after the open is answered (the client registers its handler then). */
    static final long FIRST_PUSH_DELAY_MS = 500;
    /** Interval of the performance reports. */
    static final long PERFORMANCE_PERIOD_MS = 5000;

    /** An open page of a session. */
    private static final class Page {
        final Session session;
        final Frame open;
        volatile boolean ready;

        Page(Session session, Frame open) {
            this.session = session;
            this.open = open;
        }
    }

    /** Handling statistics of one command code. */
    private static final class Stat {
        int count;
        long totalNanos;
        long maxNanos;
    }

    private final DeviceModel model;
    private final Charset charset;
    /** Open pages by session id and command code. */
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final ThreadLocal<Long> started = new ThreadLocal<>();
    private final Map<Integer, Stat> stats = new TreeMap<>();
    private long statsSince = System.currentTimeMillis();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "agent-output-pages");
        t.setDaemon(true);
        return t;
    });

    OutputPages(DeviceModel model, Charset charset) {
        this.model = model;
        this.charset = charset;
        timer.scheduleAtFixedRate(this::performanceReport, PERFORMANCE_PERIOD_MS, PERFORMANCE_PERIOD_MS,
            TimeUnit.MILLISECONDS);
    }

    private static String key(Session s, int page) {
        return s.id + "/" + page;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != DEBUG && f.commandId != PERFORMANCE) {
            return false;
        }
        int port = f.commandId == DEBUG ? DEBUG_PORT : PERFORMANCE_PORT;
        short what;
        try {
            Cdr.Reader in = new Cdr.Reader(f.body, charset);
            for (int i = 0; i < 4; i++) {
                in.string();
            }
            in.strings();
            in.shortValue();
            in.string();
            in.shortValue();
            in.string();
            in.string();
            what = in.shortValue();
        } catch (RuntimeException e) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        if (s.user == null) {
            Services.reply(s, f, 0, commonReport(1, port));
            return true;
        }
        String name = f.commandId == DEBUG ? "DEBUG" : "PERFORMANCE";
        switch (what) {
            case QUERY:
                break;
            case OPEN:
                s.portNames.put(name, port);
                s.ports.put(port, 2);
                Page page = new Page(s, f.copy());
                pages.put(key(s, f.commandId), page);
                timer.schedule(() -> {
                    page.ready = true;
                    push(page, List.of(stamp() + " " + (f.commandId == DEBUG ? "Debug" : "Performance")
                        + " output of " + s.user.get("OP") + " opened on port " + port));
                }, FIRST_PUSH_DELAY_MS, TimeUnit.MILLISECONDS);
                break;
            default:
                pages.remove(key(s, f.commandId));
                s.portNames.remove(name);
                s.ports.remove(port);
                break;
        }
        Services.reply(s, f, 0, commonReport(0, port));
        return true;
    }

    private byte[] commonReport(int result, int port) {
        return new Cdr.Writer(charset).longValue(result).shortValue(port).bytes();
    }

    @Override
    public void forget(Session s) {
        pages.keySet().removeIf(k -> k.startsWith(s.id + "/"));
    }

    private String stamp() {
        return model.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private void push(Page p, List<String> lines) {
        Frame r = p.session.report(p.open, p.open.commandId, p.open.requestId, Agent.DIRECT,
            new Cdr.Writer(charset).strings(lines).bytes());
        p.session.send(r);
    }

    /** A request arrived: the debug pages get a line about it; its handling is timed. */
    void received(Session s, Frame f) {
        started.set(System.nanoTime());
        if (f.commandId == 27) {
            return;
        }
        StringBuilder line = new StringBuilder(stamp()).append(" session ").append(s.id);
        Map<String, String> user = s.user;
        if (user != null) {
            line.append(" operator ").append(user.get("OP"));
        }
        line.append(": command ").append(f.commandId).append(" request ").append(f.requestId);
        if (f.commandId >= 7 && f.commandId <= 9) {
            try {
                line.append(" \"").append(new Cdr.Reader(f.body, charset).string().trim()).append('"');
            } catch (RuntimeException e) {
                // not an MML body
            }
        }
        line.append(", ").append(f.body.length).append(" bytes");
        List<String> lines = List.of(line.toString());
        for (Page p : pages.values()) {
            if (p.ready && p.open.commandId == DEBUG) {
                push(p, lines);
            }
        }
    }

    /** A request has been handled: its time goes into the performance figures. */
    void handled(Frame f) {
        Long t0 = started.get();
        started.remove();
        if (t0 == null || f.commandId == 27) {
            return;
        }
        long nanos = System.nanoTime() - t0;
        synchronized (stats) {
            Stat st = stats.computeIfAbsent(f.commandId, c -> new Stat());
            st.count++;
            st.totalNanos += nanos;
            st.maxNanos = Math.max(st.maxNanos, nanos);
        }
    }

    /** The performance figures since the last report, to every open performance page. */
    private void performanceReport() {
        List<String> lines = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (stats) {
            int total = 0;
            for (Stat st : stats.values()) {
                total += st.count;
            }
            lines.add(stamp() + " " + total + " request(s) in " + (now - statsSince) / 1000 + " s");
            for (Map.Entry<Integer, Stat> e : stats.entrySet()) {
                Stat st = e.getValue();
                lines.add(String.format("  command %d: %d, average %.2f ms, longest %.2f ms", e.getKey(), st.count,
                    st.totalNanos / 1e6 / st.count, st.maxNanos / 1e6));
            }
            Runtime rt = Runtime.getRuntime();
            lines.add(String.format("  CPU %d%%, memory used %d KB", Monitor.cpuLoad(true),
                (rt.totalMemory() - rt.freeMemory()) / 1024));
            stats.clear();
            statsSince = now;
        }
        for (Page p : pages.values()) {
            if (p.ready && p.open.commandId == PERFORMANCE) {
                push(p, lines);
            }
        }
    }
}
