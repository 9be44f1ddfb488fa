/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * CPU and memory usage of the boards, as the client's monitor pages (UIMgr, CpuUIMgr, MemoryUIMgr,
 * iLMTMoniotrCDRMgr) ask for them: command 33025 (CPU) or 33026 (memory) with iLMT_MonitorCDR
 * {short sub_cmdCode (1 query, 2 reset); short handler; seq<Monitor_Table_Row {string row_key;
 * seq<Key_Value_Pair {string key; string value}>}>; seq<octet> data}, one row per monitor task
 * (key = task ID; QUERYTYPE, MODULENUM, FRAMENUM, SLOTNUM, BOARDPOSITION, BUCKLEDBOARDNO). The
 * answer has the same shape, a row per task: RETCODE ("0", or "1" when no such board is in service),
 * BRDNUM, RATIONUM, then RATIO<i> and CPUID<i> (CPU) or RATIO<i>, AVAILABLE<i> (bytes) and MEMID<i>
 * (memory). The figures are the agent's own: the board the agent runs on (the MPT) shows the load
 * of the agent's process and the memory of its JVM; the other boards in service the load of the
 * machine and its memory. FRAMENUM is the subrack, SLOTNUM the slot of the board.
 *
 * Memory dump (command 32770, MemoryDumpComponent): sub-code 1 with a row "total" {MODULENUM,
 * STARTADDR, ENDADDR (hexadecimal, both included), MAINBACKUP ("0" main, "1" backup)}. The answer is sub-code 0xFF
 * with RETCODE "0", or "1" when no board in service has that module number. Then the dump is pushed
 * under the request's header: sub-code 3 reports of up to 256 bytes (data) with a row per 16 bytes
 * {ADDRESS, CONTENT in hexadecimal}, and a sub-code 4 report at the end. A board's memory is a
 * fixed image computed from its module number, area (main/backup) and address.
 */
package lmtagent;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Monitor implements Services.Module {
    static final int CPU = 33025;
    static final int MEMORY = 33026;
    static final int DUMP = 32770;
    static final int DUMP_CHUNK = 256;
    static final int RESET = 2;

    private final DeviceModel model;
    private final Charset charset;

    Monitor(DeviceModel model, Charset charset) {
        this.model = model;
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId == DUMP) {
            dump(s, f);
            return true;
        }
        if (f.commandId != CPU && f.commandId != MEMORY) {
            return false;
        }
        if (s.user == null) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        short sub;
        short handler;
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        try {
            Cdr.Reader in = new Cdr.Reader(f.body, charset);
            sub = in.shortValue();
            handler = in.shortValue();
            int n = in.longValue();
            for (int i = 0; i < n; i++) {
                String key = in.string();
                Map<String, String> pairs = new LinkedHashMap<>();
                int m = in.longValue();
                for (int j = 0; j < m; j++) {
                    pairs.put(in.string(), in.string());
                }
                rows.put(key, pairs);
            }
            in.octets();
        } catch (RuntimeException e) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        Cdr.Writer w = new Cdr.Writer(charset).shortValue(sub).shortValue(handler).longValue(rows.size());
        // the load is taken once per request (a second reading at once covers no time) and given to each board
        Map<Boolean, Integer> loads = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> e : rows.entrySet()) {
            List<String[]> out = sub == RESET ? List.<String[]>of(new String[] {"RETCODE", "0"})
                : usage(f.commandId == CPU, e.getValue(), loads);
            w.string(e.getKey()).longValue(out.size());
            for (String[] kv : out) {
                w.string(kv[0]).string(kv[1]);
            }
        }
        w.octets(new byte[0]);
        Services.reply(s, f, 0, w.bytes());
        return true;
    }

    /** iLMT_MonitorCDR: its rows (row key to key/value pairs); null when the body is not one. */
    static Map<String, Map<String, String>> rows(byte[] body, Charset charset) {
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        try {
            Cdr.Reader in = new Cdr.Reader(body, charset);
            in.shortValue();
            in.shortValue();
            int n = in.longValue();
            for (int i = 0; i < n; i++) {
                String key = in.string();
                Map<String, String> pairs = new LinkedHashMap<>();
                int m = in.longValue();
                for (int j = 0; j < m; j++) {
                    pairs.put(in.string(), in.string());
                }
                rows.put(key, pairs);
            }
            in.octets();
            return rows;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An iLMT_MonitorCDR of the given rows (row key, then key/value pairs) and data. */
    static byte[] cdr(Charset charset, int sub, List<String> keys, List<List<String[]>> rows, byte[] data) {
        Cdr.Writer w = new Cdr.Writer(charset).shortValue(sub).shortValue(0).longValue(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            w.string(keys.get(i)).longValue(rows.get(i).size());
            for (String[] kv : rows.get(i)) {
                w.string(kv[0]).string(kv[1]);
            }
        }
        return w.octets(data).bytes();
    }

    private void dump(Session s, Frame f) {
        Map<String, Map<String, String>> rows = rows(f.body, charset);
        Map<String, String> task = rows == null || rows.isEmpty() ? null : rows.values().iterator().next();
        long start;
        long end;
        String module;
        try {
            module = task.get("MODULENUM").trim();
            start = Long.parseLong(task.get("STARTADDR").trim(), 16);
            end = Long.parseLong(task.get("ENDADDR").trim(), 16);
        } catch (RuntimeException e) {
            Services.reply(s, f, Agent.UNSUPPORTED, new byte[0]);
            return;
        }
        boolean inService = false;
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                inService |= module.equals(b.get("MN")) && "NORMAL".equalsIgnoreCase(b.get("STAT"));
            }
        }
        boolean ok = s.user != null && inService && start <= end;
        Services.reply(s, f, 0, cdr(charset, 0xFF, List.of("total"),
            List.of(List.<String[]>of(new String[] {"RETCODE", ok ? "0" : "1"})), new byte[0]));
        if (!ok) {
            return;
        }
        boolean backup = "1".equals(task.get("MAINBACKUP"));
        Thread t = new Thread(() -> {
            for (long a = start; a <= end; a += DUMP_CHUNK) {
                byte[] data = image(Integer.parseInt(module), backup, a, (int) Math.min(DUMP_CHUNK, end + 1 - a));
                List<String> keys = new ArrayList<>();
                List<List<String[]>> lines = new ArrayList<>();
                for (int i = 0; i < data.length; i += 16) {
                    StringBuilder hex = new StringBuilder();
                    for (int j = i; j < Math.min(data.length, i + 16); j++) {
                        hex.append(String.format("%02X ", data[j]));
                    }
                    keys.add(Integer.toString(i / 16));
                    lines.add(List.of(new String[] {"ADDRESS", String.format("0x%08X", a + i)},
                        new String[] {"CONTENT", hex.toString().trim()}));
                }
                if (!s.send(s.report(f, DUMP, f.requestId, f.messageType, cdr(charset, 3, keys, lines, data)))) {
                    return;
                }
            }
            s.send(s.report(f, DUMP, f.requestId, f.messageType, cdr(charset, 4, List.of(), List.of(), new byte[0])));
        }, "memory dump");
        t.setDaemon(true);
        t.start();
    }

    /** The bytes at an address of a board's memory image (module, main or backup area). */
    static byte[] image(int module, boolean backup, long address, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            long a = address + i;
            long x = (a ^ (module * 31L + (backup ? 17 : 0)) << 32) * 0x9E3779B97F4A7C15L;
            out[i] = (byte) (x >>> 56 ^ x >>> 24);
        }
        return out;
    }

    /** The figures of the board a task names. */
    private List<String[]> usage(boolean cpu, Map<String, String> task, Map<Boolean, Integer> loads) {
        List<String[]> out = new ArrayList<>();
        Map<String, String> board = board(task.getOrDefault("FRAMENUM", "").trim(), task.getOrDefault("SLOTNUM", "").trim());
        if (board == null || !"NORMAL".equalsIgnoreCase(board.get("STAT"))) {
            out.add(new String[] {"RETCODE", "1"});
            return out;
        }
        boolean own = "MPT".equalsIgnoreCase(board.get("BT"));
        out.add(new String[] {"RETCODE", "0"});
        out.add(new String[] {"BRDNUM", "1"});
        out.add(new String[] {"RATIONUM", "1"});
        if (cpu) {
            out.add(new String[] {"RATIO0", Integer.toString(loads.computeIfAbsent(own, Monitor::cpuLoad))});
            out.add(new String[] {"CPUID0", "0"});
        } else {
            long[] mem = memory(own);
            long used = mem[0] - mem[1];
            out.add(new String[] {"RATIO0", Long.toString(mem[0] == 0 ? 0 : Math.round(used * 100.0 / mem[0]))});
            out.add(new String[] {"AVAILABLE0", Long.toString(mem[1])});
            out.add(new String[] {"MEMID0", "0"});
        }
        return out;
    }

    private Map<String, String> board(String srn, String sn) {
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                    return new LinkedHashMap<>(b);
                }
            }
        }
        return null;
    }

    /** CPU load in percent: of the agent's process (own board) or of the machine. */
    static int cpuLoad(boolean own) {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        double load = -1;
        if (os instanceof com.sun.management.OperatingSystemMXBean sun) {
            load = own ? sun.getProcessCpuLoad() : sun.getCpuLoad();
        }
        if (load < 0) {
            load = Math.min(1.0, Math.max(0, os.getSystemLoadAverage()) / os.getAvailableProcessors());
        }
        return (int) Math.round(Math.min(1.0, load) * 100);
    }

    /** {total, free} bytes: of the agent's JVM (own board) or of the machine. */
    static long[] memory(boolean own) {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        if (!own && os instanceof com.sun.management.OperatingSystemMXBean sun) {
            return new long[] {sun.getTotalMemorySize(), sun.getFreeMemorySize()};
        }
        Runtime rt = Runtime.getRuntime();
        long total = rt.maxMemory() == Long.MAX_VALUE ? rt.totalMemory() : rt.maxMemory();
        return new long[] {total, total - (rt.totalMemory() - rt.freeMemory())};
    }
}
