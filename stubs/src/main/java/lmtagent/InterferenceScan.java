/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The interference scan of the device-specific layer (lmtiview FreScanModule, FreScanMgr, FreScanStruct,
 * FreScanUtility). A session registers for the scan's reports with command 0x12230 and unregisters
 * with 0x12233; the scan's MML comes as text on 0x12234 (an FTP server the command names) or 0x12231
 * (the client's own FTP server, whose address the device fills in) and is answered at once; its
 * MMLReports are pushed under the command's RequestID and command 0x12230, echoing the command:
 *   STR INTFDETECT:CN,SRN,SN,CM,PSP,PST,ULFREQ  starts collecting on the board (it must be in
 *     service): a report without records, then, when the data is collected, a record whose eighth
 *     field (Collect Result) is SUCCESS;
 *   ULD FILE:DSTF,CN,SRN,SN,FLAG=IQDATA|RFPWR,IP,USR,PWD  uploads the collected IQ data or received
 *     power file: Start, a progress report (Progress "50%") and Success, each with the Session ID;
 *   STP INTFDETECT:CN,SRN,SN  ends the collection; STP FTP:SE  stops an upload.
 * STR/STP INTFDETECT are ordinary MML commands too. As in the software management stand-in, only an
 * FTP server on this machine is reached, and the file is written at DSTF in place. The IQ file is
 * ten "key=value" header lines (file type, version 0.9, data type, length, centre UARFCN = ULFREQ,
 * speed, time, AAGC_MAIN;AAGC_SUB, CRC, reserved) and 512 big-endian {short I; short Q} sample pairs
 * (main, diversity): the receivers' noise and one narrow-band interferer 0.48 MHz above the centre
 * (about -111 and -48 dBm as the client computes them); the power file has
 * the same header and 300 received power values of both receivers.
 */
package lmtagent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class InterferenceScan implements Services.Module {
    static final int REGISTER = 0x12230;
    static final int LOCAL_FTP_COMMAND = 0x12231;
    static final int UNREGISTER = 0x12233;
    static final int COMMAND = 0x12234;
    static final int SAMPLES = 512;
    static final int POWER_DOTS = 300;
    static final long STEP_MILLIS = 200;

    private final DeviceModel model;
    private final Mml mml;
    private final Charset charset;
    /** Boards collecting ("SRN/SN") and the uplink frequency they collect on. */
    private final Map<String, Integer> collecting = new ConcurrentHashMap<>();
    /** Uploads running: session ID to stop flag. */
    private final Map<Integer, Boolean> uploads = new ConcurrentHashMap<>();
    private final Set<Session> registered = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sessionIds = new AtomicInteger();

    InterferenceScan(DeviceModel model, Mml mml, Charset charset) {
        this.model = model;
        this.mml = mml;
        this.charset = charset;
        mml.extra.put("STR INTFDETECT", (c, user) -> start(c));
        mml.extra.put("STP INTFDETECT", (c, user) -> stop(c));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case REGISTER:
                registered.add(s);
                break;
            case UNREGISTER:
                registered.remove(s);
                break;
            case COMMAND:
            case LOCAL_FTP_COMMAND:
                break;
            default:
                return false;
        }
        String text;
        try {
            text = new Cdr.Reader(f.body, charset).string().trim();
        } catch (RuntimeException e) {
            text = "";
        }
        Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
        if ((f.commandId == COMMAND || f.commandId == LOCAL_FTP_COMMAND) && s.user != null && !text.isEmpty()) {
            String cmd = text;
            Frame base = f.copy();
            Thread t = new Thread(() -> run(s, base, cmd), "agent-intfdetect");
            t.setDaemon(true);
            t.start();
        }
        return true;
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }

    private void run(Session s, Frame base, String cmd) {
        Mml.Command c = Mml.parse(cmd);
        if (c == null) {
            push(s, base, cmd, Mml.Result.of(Mml.BAD_PARAMETER, "Invalid command format"));
            return;
        }
        switch (c.name()) {
            case "STR INTFDETECT": {
                Mml.Result r = mml.execute(cmd, s.user);
                if (r.code != Mml.OK) {
                    push(s, base, cmd, r);
                    return;
                }
                push(s, base, cmd, r);
                pause();
                Mml.Result done = Mml.ok();
                done.title = "Interference Detection";
                done.columns.addAll(List.of("Cabinet", "Subrack No.", "Slot No.", "Collect Mode",
                    "Power Sample Period", "Power Sample Time", "Uplink Frequency", "Collect Result"));
                done.rows.add(List.of(c.params.getOrDefault("CN", ""), c.params.getOrDefault("SRN", ""),
                    c.params.getOrDefault("SN", ""), c.params.getOrDefault("CM", ""), c.params.getOrDefault("PSP", ""),
                    c.params.getOrDefault("PST", ""), c.params.getOrDefault("ULFREQ", ""),
                    collecting.containsKey(board(c)) ? "SUCCESS" : "FAILURE"));
                push(s, base, cmd, done);
                return;
            }
            case "ULD FILE":
                upload(s, base, cmd, c);
                return;
            case "STP FTP": {
                Boolean running = null;
                try {
                    running = uploads.replace(Integer.parseInt(c.params.getOrDefault("SE", "-1").trim()), true);
                } catch (NumberFormatException e) {
                    // no such upload
                }
                push(s, base, cmd, running == null ? Mml.Result.of(Software.TASK_NOT_EXISTS, "The task does not exist")
                    : Mml.ok());
                return;
            }
            default:
                push(s, base, cmd, mml.execute(cmd, s.user));
        }
    }

    private Mml.Result start(Mml.Command c) {
        String why = boardProblem(c);
        if (why != null) {
            return Mml.Result.of(Mml.NOT_EXISTS, why);
        }
        int freq;
        try {
            freq = Integer.parseInt(c.params.getOrDefault("ULFREQ", "").trim());
        } catch (NumberFormatException e) {
            return Mml.Result.of(Mml.BAD_PARAMETER, "Invalid value of ULFREQ");
        }
        collecting.put(board(c), freq);
        return Mml.ok();
    }

    private Mml.Result stop(Mml.Command c) {
        String why = boardProblem(c);
        if (why != null) {
            return Mml.Result.of(Mml.NOT_EXISTS, why);
        }
        collecting.remove(board(c));
        return Mml.ok();
    }

    private void upload(Session s, Frame base, String cmd, Mml.Command c) {
        String flag = c.params.getOrDefault("FLAG", "");
        Integer freq = collecting.get(board(c));
        if (!"IQDATA".equals(flag) && !"RFPWR".equals(flag)) {
            push(s, base, cmd, Mml.Result.of(Mml.BAD_PARAMETER, "Invalid value of FLAG"));
            return;
        }
        if (freq == null) {
            push(s, base, cmd, Mml.Result.of(Mml.NOT_EXISTS, "No interference data has been collected"));
            return;
        }
        if (!local(c.params.getOrDefault("IP", ""))) {
            push(s, base, cmd, Mml.Result.of(Mml.FAILED, "Cannot connect to the FTP server " + c.params.get("IP")));
            return;
        }
        int se = sessionIds.incrementAndGet();
        uploads.put(se, false);
        try {
            push(s, base, cmd, progress(se, "Start", null));
            pause();
            push(s, base, cmd, progress(se, "Progressing", "50%"));
            pause();
            if (uploads.get(se)) {
                return;
            }
            Path dst = Paths.get(c.params.getOrDefault("DSTF", "").replace('\\', '/'));
            if (dst.getParent() != null) {
                Files.createDirectories(dst.getParent());
            }
            Files.write(dst, "IQDATA".equals(flag) ? iqFile(c, freq) : powerFile(c, freq));
            push(s, base, cmd, progress(se, "Success", null));
        } catch (IOException | RuntimeException e) {
            push(s, base, cmd, Mml.Result.of(Mml.FAILED, "Transfer failed: " + e.getMessage()));
        } finally {
            uploads.remove(se);
        }
    }

    private static Mml.Result progress(int se, String status, String percent) {
        Mml.Result r = Mml.ok();
        r.title = "Upload";
        r.single = true;
        if (percent == null) {
            r.columns.addAll(List.of(Software.REPORT_TYPE, Software.STATUS, Software.SESSION_ID));
            r.rows.add(List.of("Upload", status, Integer.toString(se)));
        } else {
            r.columns.addAll(List.of(Software.REPORT_TYPE, Software.STATUS, Software.PROGRESS, Software.SESSION_ID));
            r.rows.add(List.of("Upload", status, percent, Integer.toString(se)));
        }
        return r;
    }

    /** IQ samples of the board's two receivers: noise and one interferer 0.48 MHz above the centre. */
    private byte[] iqFile(Mml.Command c, int freq) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(SAMPLES * 8);
        Random noise = new Random(freq * 31L + board(c).hashCode());
        // 512 samples at 3.84 Msps: 0.48 MHz is 64 bins of 7.5 kHz
        double step = 2 * Math.PI * 0.48 / 3.84;
        for (int i = 0; i < SAMPLES; i++) {
            for (double amplitude : new double[] {4000, 2500}) {
                double re = amplitude * Math.cos(step * i) + noise.nextGaussian() * 60;
                double im = amplitude * Math.sin(step * i) + noise.nextGaussian() * 60;
                b.putShort((short) Math.round(re)).putShort((short) Math.round(im));
            }
        }
        return withHeader("IQDATA", "IQ", freq, b.array());
    }

    /**
     * Received power of both receivers, one dot per sample period: a 9-bit mantissa and a 5-bit
     * exponent of 2 (low byte, then exponent << 1 | mantissa bit 8), a value v the client shows as
     * 10 log10(v) - 168 dBm; about -105 dBm.
     */
    private byte[] powerFile(Mml.Command c, int freq) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(POWER_DOTS * 4);
        Random noise = new Random(freq * 17L + board(c).hashCode());
        for (int i = 0; i < POWER_DOTS; i++) {
            for (double dbm : new double[] {-105, -107}) {
                double v = Math.pow(10, (dbm + noise.nextGaussian() + 168) / 10);
                int exp = Math.max(0, (int) Math.ceil(Math.log(v / 511) / Math.log(2)));
                int mantissa = (int) Math.round(v / Math.pow(2, exp));
                b.put((byte) (mantissa & 0xff)).put((byte) ((exp << 1) | ((mantissa >> 8) & 1)));
            }
        }
        return withHeader("RXPOWER", "POWER", freq, b.array());
    }

    private byte[] withHeader(String type, String dataType, int freq, byte[] body) throws IOException {
        String[] lines = {"FILETYPE=" + type, "VERSION=0.9", "DATATYPE=" + dataType, "DATALENGTH=" + body.length,
            "SPEED=3.84", "CENTERNO=" + freq, "TIME=" + model.nowText(), "AAGC_MAIN=10;AAGC_SUB=10", "CRC=0",
            "RESERVED=" + " ".repeat(300)};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String l : lines) {
            out.write((l + "\n").getBytes(StandardCharsets.US_ASCII));
        }
        out.write(body);
        return out.toByteArray();
    }

    private void push(Session s, Frame base, String cmd, Mml.Result r) {
        if (!registered.contains(s)) {
            return;
        }
        Mml.Report rep = mml.reports(cmd, r, Integer.MAX_VALUE).get(0);
        s.send(s.report(base, REGISTER, base.requestId, (short) 0, rep.encode(charset, true)));
    }

    private static String board(Mml.Command c) {
        return c.params.getOrDefault("SRN", "").trim() + "/" + c.params.getOrDefault("SN", "").trim();
    }

    private String boardProblem(Mml.Command c) {
        String srn = c.params.getOrDefault("SRN", "").trim();
        String sn = c.params.getOrDefault("SN", "").trim();
        synchronized (model) {
            for (Map<String, String> b : model.tables.get("BRD").rows) {
                if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                    return "NORMAL".equalsIgnoreCase(b.get("STAT")) ? null : "The board is not in service";
                }
            }
        }
        return "The board does not exist";
    }

    private static boolean local(String ip) {
        try {
            InetAddress a = InetAddress.getByName(ip.trim());
            return a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static void pause() {
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
