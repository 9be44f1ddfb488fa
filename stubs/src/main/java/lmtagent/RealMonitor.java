/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The real-time monitor of the device-specific layer (lmtiview MonitorMgr, RealMonitorModule and the
 * nodebmonitor dialogs): command 0x10200 with iLMT_MonitorCDR {short sub_cmdCode; short handler;
 * seq<Monitor_Table_Row {string row_key; seq<Key_Value_Pair {string key; string value}>}>; seq<octet>
 * data}. Sub-codes: 1 add (6 a query task), 2 delete, 3 stop, 4 restart, 5 locale, 0x1FF reset; the
 * request's row 0 holds the task parameters (TYPE, FRAMENO, SLOTNO, ...) or TASKNO. The answer has
 * the request's sub-code and one row: RET_CODE ("0"; "1" with DETAIL_ERROR when the board is not
 * in service, the type is not monitored or the task is unknown; "2" with the TASKNO of a task with
 * the same parameters), TASKNO and EXTERN_RNC "-1".
 *
 * A running task is reported every period (RPTPERIOD / RPTINTERVAL / MonitorPeriod in seconds,
 * default 1) as sub-code 32 on 0x10200 under the RequestID of its add request: row 0 {TASKNO,
 * EXTERN_RNC "-1", DATANUM}, then a row per figure {FLAG "1" (a line), DATASTR name, DATAX seconds since the
 * start, DATAY value}. The board resource task (TYPE 102) reports the CPU and memory usage of the
 * board, computed as the CPU/memory monitor does (the MPT shows the agent's own process). When the
 * board leaves service the task is stopped and sub-code 33 {TASKNO, DETAIL_ERROR} is pushed.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class RealMonitor implements Services.Module {
    static final int COMMAND = 0x10200;
    static final int ADD = 1;
    static final int DELETE = 2;
    static final int STOP = 3;
    static final int RESTART = 4;
    static final int LOCALE = 5;
    static final int QUERY = 6;
    static final int RESET = 0x1FF;
    static final int DATA_REPORT = 32;
    static final int STOP_REPORT = 33;
    /** Monitor types the agent can measure. */
    static final String BOARD_RESOURCE = "102";

    /** One monitor task. */
    static final class Task {
        final int taskNo;
        final Session session;
        final Frame registration;
        final Map<String, String> params;
        final long start = System.currentTimeMillis();
        volatile boolean running = true;
        ScheduledFuture<?> timer;

        Task(int taskNo, Session session, Frame registration, Map<String, String> params) {
            this.taskNo = taskNo;
            this.session = session;
            this.registration = registration;
            this.params = params;
        }
    }

    private final DeviceModel model;
    private final Charset charset;
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger taskNos = new AtomicInteger();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "agent-realmonitor");
        t.setDaemon(true);
        return t;
    });

    RealMonitor(DeviceModel model, Charset charset) {
        this.model = model;
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != COMMAND) {
            return false;
        }
        short sub;
        short handler;
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            Cdr.Reader in = new Cdr.Reader(f.body, charset);
            sub = in.shortValue();
            handler = in.shortValue();
            int n = in.longValue();
            for (int i = 0; i < n; i++) {
                in.string();
                Map<String, String> pairs = new LinkedHashMap<>();
                int m = in.longValue();
                for (int j = 0; j < m; j++) {
                    pairs.put(in.string(), in.string());
                }
                rows.add(pairs);
            }
            in.octets();
        } catch (RuntimeException e) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        if (s.user == null) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        Map<String, String> row = rows.isEmpty() ? Map.of() : rows.get(0);
        Map<String, String> out;
        switch (sub) {
            case ADD:
            case QUERY:
                out = add(s, f, row);
                break;
            case DELETE:
            case STOP:
            case RESTART:
            case RESET:
                out = control(s, sub, row.get("TASKNO"));
                break;
            case LOCALE:
                out = result("0", null);
                break;
            default:
                Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
                return true;
        }
        Services.reply(s, f, 0, cdr(sub, handler, List.of(out)));
        return true;
    }

    @Override
    public void forget(Session s) {
        for (Task t : tasks.values()) {
            if (t.session == s) {
                end(t);
            }
        }
    }

    private Map<String, String> add(Session s, Frame f, Map<String, String> params) {
        if (!BOARD_RESOURCE.equals(params.get("TYPE"))) {
            return result("1", "The monitor type is not supported");
        }
        String why = boardProblem(params);
        if (why != null) {
            return result("1", why);
        }
        for (Task t : tasks.values()) {
            if (t.session == s && t.params.equals(params)) {
                Map<String, String> out = result("2", null);
                out.put("TASKNO", Integer.toString(t.taskNo));
                return out;
            }
        }
        Task t = new Task(taskNos.incrementAndGet(), s, f.copy(), params);
        tasks.put(t.taskNo, t);
        long period = period(params);
        t.timer = clock.scheduleAtFixedRate(() -> report(t), period, period, TimeUnit.MILLISECONDS);
        Map<String, String> out = result("0", null);
        out.put("TASKNO", Integer.toString(t.taskNo));
        return out;
    }

    private Map<String, String> control(Session s, int sub, String taskNo) {
        Task t = null;
        try {
            t = tasks.get(Integer.parseInt(taskNo == null ? "" : taskNo.trim()));
        } catch (NumberFormatException e) {
            // no such task
        }
        if (t == null || t.session != s) {
            Map<String, String> out = result("1", "The task does not exist");
            out.put("TASKNO", taskNo == null ? "" : taskNo);
            return out;
        }
        Map<String, String> out = result("0", null);
        out.put("TASKNO", Integer.toString(t.taskNo));
        switch (sub) {
            case DELETE:
                end(t);
                break;
            case STOP:
                t.running = false;
                break;
            case RESTART:
                String why = boardProblem(t.params);
                if (why != null) {
                    out.put("RET_CODE", "1");
                    out.put("DETAIL_ERROR", why);
                } else {
                    t.running = true;
                }
                break;
            default:
                break;
        }
        return out;
    }

    private void end(Task t) {
        tasks.remove(t.taskNo);
        t.running = false;
        if (t.timer != null) {
            t.timer.cancel(false);
        }
    }

    /** One period of a task: its figures, or the stop report when its board has left service. */
    private void report(Task t) {
        if (!t.running || !tasks.containsKey(t.taskNo)) {
            return;
        }
        String why = boardProblem(t.params);
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> head = new LinkedHashMap<>();
        head.put("TASKNO", Integer.toString(t.taskNo));
        int sub;
        if (why != null) {
            t.running = false;
            sub = STOP_REPORT;
            head.put("DETAIL_ERROR", why);
            rows.add(head);
        } else {
            sub = DATA_REPORT;
            boolean own = "MPT".equalsIgnoreCase(board(t.params).get("BT"));
            long[] mem = Monitor.memory(own);
            long used = mem[0] - mem[1];
            String x = Long.toString((System.currentTimeMillis() - t.start) / 1000);
            head.put("EXTERN_RNC", "-1");
            head.put("DATANUM", "2");
            rows.add(head);
            rows.add(figure("CPU Usage(%)", x, Integer.toString(Monitor.cpuLoad(own))));
            rows.add(figure("Memory Usage(%)", x,
                Long.toString(mem[0] == 0 ? 0 : Math.round(used * 100.0 / mem[0]))));
        }
        Frame reg = t.registration;
        t.session.send(t.session.report(reg, COMMAND, reg.requestId, (short) 0, cdr(sub, 0, rows)));
    }

    private static Map<String, String> figure(String name, String x, String y) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("FLAG", "1");
        m.put("DATASTR", name);
        m.put("DATAX", x);
        m.put("DATAY", y);
        return m;
    }

    private Map<String, String> board(Map<String, String> params) {
        String srn = params.getOrDefault("FRAMENO", "").trim();
        String sn = params.getOrDefault("SLOTNO", "").trim();
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                    return new LinkedHashMap<>(b);
                }
            }
        }
        return null;
    }

    /** Why the task's board cannot be monitored, or null. */
    private String boardProblem(Map<String, String> params) {
        Map<String, String> b = board(params);
        if (b == null) {
            return "The board does not exist";
        }
        if (!"NORMAL".equalsIgnoreCase(b.get("STAT"))) {
            return "The board is not in service";
        }
        return null;
    }

    /** Report period in ms from the task's parameters (seconds), 1 s when none is given. */
    private static long period(Map<String, String> params) {
        for (String key : new String[] {"RPTPERIOD", "RPTINTERVAL", "MonitorPeriod"}) {
            try {
                long p = Long.parseLong(params.getOrDefault(key, "").trim());
                if (p > 0) {
                    return p * 1000;
                }
            } catch (NumberFormatException e) {
                // not given
            }
        }
        return 1000;
    }

    private static Map<String, String> result(String code, String detail) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("RET_CODE", code);
        m.put("EXTERN_RNC", "-1");
        if (detail != null) {
            m.put("DETAIL_ERROR", detail);
        }
        return m;
    }

    private byte[] cdr(int sub, int handler, List<Map<String, String>> rows) {
        Cdr.Writer w = new Cdr.Writer(charset).shortValue(sub).shortValue(handler).longValue(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            w.string(Integer.toString(i)).longValue(rows.get(i).size());
            for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                w.string(e.getKey()).string(e.getValue());
            }
        }
        return w.octets(new byte[0]).bytes();
    }
}
