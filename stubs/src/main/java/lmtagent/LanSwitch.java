/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The LAN switches the device monitors (the client's devicemanage module: LanSwitchCommunicator,
 * LanSwitchPortCommunicator, LanSwitchPopmenuProcess). They go through the binary command 545 like
 * the telnet console: iLMT_Bin_CMD with sub_cmd_code 1 / 3 registering / unregistering the
 * reports 1811 (switch status) or 1814 (port data), and sub_cmd_code 0 carrying a message
 * [short code][short handle][body]. Codes and answers ([42-byte head][short code][short handle]
 * [byte result]...): 1793 handshake -> 1794; 1795 subscribe the status -> 1796; 1797 cancel ->
 * 1798; 1809 refresh -> 1810; 1799 [4-byte IP][int 0] subscribe a switch's ports -> 1800 [result]
 * [int port count]; 1801 cancel -> 1808; 1812 refresh -> 1813.
 * Report 1811: [byte][8-byte time: short year (little-endian), month, day, hour, minute, second, 0]
 * [byte count] and a 151-byte record per switch location: [refresh 0][location][IP 4][status:
 * 0 normal, 3 not configured][CPU %][int memory][int free memory][running time 28: "d day,hh:mm:ss"][name 51]
 * [type 21][software version 31][int management port]. Report 1814: [byte][refresh 0][location]
 * [4 bytes][byte port count] and a 95-byte record per port: [ifType][index][int physical index]
 * [admin 1 up / 2 down][link 1 up / 2 down][run 0][duplex 3 full][int speed][in band %]
 * [out band %][12 ints: in octets, in unicast, in multicast, in broadcast, in errors,
 * in non-unicast, unknown protocol, out unicast, out multicast, out broadcast, out octets,
 * out errors][description 31]. Both are pushed every two seconds to the sessions subscribed,
 * the CPU and memory and the counters changing with the traffic.
 * The switches are the records of DEVMAN (ADD DEVMAN:NIP="ip",NPT=port,DTP=1,LC=location;
 * RMV DEVMAN:NIP="ip"; LST DEVMAN); SET PORTSTA:NIP="ip",PIN=n,STAT=1|2; opens or shuts a port.
 */
package lmtagent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LanSwitch implements Services.Module {
    static final int COMMAND = 545;
    static final int HEAD = 42;
    static final int STATUS_REPORT = 1811;
    static final int PORT_REPORT = 1814;
    /** Places for LAN switches on the device. */
    static final int LOCATIONS = 2;
    /** Ports of each switch. */
    static final int PORTS = 8;
    /** Ports with a cable plugged in (the others are up but not linked). */
    static final int LINKED = 4;
    static final long MEMORY = 64 * 1024 * 1024;

    /** What the device learns of a switch it monitors: its ports' states and counters. */
    static final class Switch {
        final LocalDateTime since;
        final boolean[] shut = new boolean[PORTS];
        final long[][] counters = new long[PORTS][12];
        int cpu = 10;
        long free = MEMORY / 2;

        Switch(LocalDateTime since) {
            this.since = since;
        }
    }

    private final DeviceModel model;
    private final Charset charset;
    private final Map<String, Switch> switches = new HashMap<>();
    /** Registrations of the reports, by session, then by report code. */
    private final Map<Session, Map<Integer, Frame>> registered = new ConcurrentHashMap<>();
    private final Set<Session> statusSubscribers = ConcurrentHashMap.newKeySet();
    /** The switches (IPs) whose ports each session follows. */
    private final Map<Session, Set<String>> portSubscribers = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "agent-lanswitch");
        t.setDaemon(true);
        return t;
    });
    private long tick;

    LanSwitch(DeviceModel model, Mml mml, Charset charset) {
        this.model = model;
        this.charset = charset;
        DeviceModel.Table t = new DeviceModel.Table("DEVMAN", "Managed Device", false);
        t.add(new DeviceModel.Field("NIP", "IP Address", ""));
        t.add(new DeviceModel.Field("NPT", "Port", "161")).numeric = true;
        t.add(new DeviceModel.Field("DTP", "Device Type", "1")).numeric = true;
        t.add(new DeviceModel.Field("LC", "Location", "0")).numeric = true;
        t.keys.add("NIP");
        t.row("NIP", "127.0.0.21", "NPT", "161", "DTP", "1", "LC", "0");
        model.tables.put(t.code, t);
        mml.extra.put("ADD DEVMAN", (c, user) -> add(t, c, user));
        mml.extra.put("SET PORTSTA", (c, user) -> portState(c, user));
        clock.scheduleAtFixedRate(this::push, 2, 2, TimeUnit.SECONDS);
    }

    /** ADD DEVMAN: a switch at a free location (0 .. LOCATIONS-1) with an IP not yet monitored. */
    private Mml.Result add(DeviceModel.Table t, Mml.Command c, Map<String, String> user) {
        if (DeviceModel.level(user) < t.changeLevel) {
            return Mml.noAuthority();
        }
        Mml.only(c, "NIP", "NPT", "DTP", "LC");
        Map<String, String> row = t.newRow();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            try {
                if (t.field(e.getKey()).numeric) {
                    Integer.parseInt(e.getValue());
                }
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Invalid value of " + e.getKey() + ": " + e.getValue());
            }
            row.put(e.getKey(), e.getValue());
        }
        String ip = row.get("NIP");
        int location = Integer.parseInt(row.get("LC"));
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            throw new IllegalArgumentException("Invalid value of NIP: " + ip);
        }
        if (location < 0 || location >= LOCATIONS) {
            throw new IllegalArgumentException("Invalid value of LC: " + location);
        }
        for (Map<String, String> other : t.rows) {
            if (other.get("NIP").equals(ip) || other.get("LC").equals(Integer.toString(location))) {
                return Mml.Result.of(Mml.ALREADY_EXISTS, "A LAN switch is already monitored at that IP or location");
            }
        }
        row.put("LC", Integer.toString(location));
        t.rows.add(row);
        synchronized (this) {
            switches.remove(ip);
        }
        Mml.Result r = Mml.ok();
        r.changed = true;
        return r;
    }

    /** SET PORTSTA: STAT=1 opens, 2 shuts port PIN of the switch NIP. */
    private Mml.Result portState(Mml.Command c, Map<String, String> user) {
        if (DeviceModel.level(user) < model.tables.get("DEVMAN").changeLevel) {
            return Mml.noAuthority();
        }
        Mml.only(c, "NIP", "PIN", "STAT");
        String ip = c.params.get("NIP");
        Map<String, String> row = record(ip);
        if (row == null) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The LAN switch is not monitored");
        }
        int pin;
        int stat;
        try {
            pin = Integer.parseInt(c.params.getOrDefault("PIN", ""));
            stat = Integer.parseInt(c.params.getOrDefault("STAT", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid value of PIN or STAT");
        }
        if (pin < 1 || pin > PORTS || stat < 1 || stat > 2) {
            throw new IllegalArgumentException("Invalid value of PIN or STAT");
        }
        synchronized (this) {
            state(ip).shut[pin - 1] = stat == 2;
        }
        Mml.Result r = Mml.ok();
        r.changed = true;
        return r;
    }

    /** The DEVMAN record of an IP, or null (call with the model locked). */
    private Map<String, String> record(String ip) {
        for (Map<String, String> row : model.tables.get("DEVMAN").rows) {
            if (row.get("NIP").equals(ip)) {
                return row;
            }
        }
        return null;
    }

    private Switch state(String ip) {
        return switches.computeIfAbsent(ip, k -> new Switch(model.now()));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != COMMAND) {
            return false;
        }
        int sub;
        int[] async;
        byte[] msg;
        try {
            Cdr.Reader in = new Cdr.Reader(f.body, charset);
            in.longValue();
            in.namedValues();
            sub = in.longValue();
            int n = in.longValue();
            for (int i = 0; i < n; i++) {
                in.longValue();
            }
            async = new int[in.longValue()];
            for (int i = 0; i < async.length; i++) {
                async[i] = in.longValue();
            }
            msg = in.octets();
        } catch (RuntimeException e) {
            return false;
        }
        int code = msg.length >= 4 ? ByteBuffer.wrap(msg).getShort() : 0;
        boolean reports = async.length > 0 && (async[0] == STATUS_REPORT || async[0] == PORT_REPORT);
        if (sub != 0 ? !reports : code < 1793 || code > 1812) {
            return false;
        }
        if (s.user == null) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        if (sub == 1 || sub == 3) {
            Map<Integer, Frame> regs = registered.computeIfAbsent(s, k -> new ConcurrentHashMap<>());
            if (sub == 1) {
                regs.put(async[0], f.copy());
            } else {
                regs.remove(async[0]);
            }
            Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
            return true;
        }
        ByteBuffer body = ByteBuffer.wrap(msg, 4, msg.length - 4);
        switch (code) {
            case 1793 -> answer(s, f, 1794, 0);
            case 1795 -> {
                statusSubscribers.add(s);
                answer(s, f, 1796, 0);
                pushStatus(s);
            }
            case 1797 -> {
                statusSubscribers.remove(s);
                answer(s, f, 1798, 0);
            }
            case 1809 -> {
                answer(s, f, 1810, 0);
                pushStatus(s);
            }
            case 1799, 1801, 1812 -> ports(s, f, code, ip(body));
        }
        return true;
    }

    private static String ip(ByteBuffer b) {
        return b.remaining() < 4 ? "" : (b.get() & 0xff) + "." + (b.get() & 0xff) + "." + (b.get() & 0xff) + "."
            + (b.get() & 0xff);
    }

    /** Subscribing, cancelling or refreshing the ports of a switch. */
    private void ports(Session s, Frame f, int code, String ip) {
        boolean known;
        synchronized (model) {
            known = record(ip) != null;
        }
        Set<String> followed = portSubscribers.computeIfAbsent(s, k -> ConcurrentHashMap.newKeySet());
        if (code == 1801) {
            followed.remove(ip);
            answer(s, f, 1808, 0);
            return;
        }
        if (!known) {
            answer(s, f, code == 1799 ? 1800 : 1813, 2);
            return;
        }
        if (code == 1799) {
            followed.add(ip);
            ByteBuffer b = head(1800, 5);
            b.put((byte) 0).putInt(PORTS);
            reply(s, f, b);
        } else {
            answer(s, f, 1813, 0);
        }
        pushPorts(s, ip);
    }

    private void answer(Session s, Frame f, int code, int result) {
        ByteBuffer b = head(code, 1);
        b.put((byte) result);
        reply(s, f, b);
    }

    private void reply(Session s, Frame f, ByteBuffer b) {
        Services.reply(s, f, 0, new Cdr.Writer(charset).octets(b.array()).bytes());
    }

    /** The 42-byte head, the code and the handle; the body follows. */
    private static ByteBuffer head(int code, int length) {
        ByteBuffer b = ByteBuffer.allocate(HEAD + 4 + length);
        b.putShort((short) 0xF634).putShort((short) (HEAD - 4 + 4 + length));
        b.position(HEAD);
        b.putShort((short) code).putShort((short) 0);
        return b;
    }

    /** Every two seconds: the traffic moves on and the subscribers get the new figures. */
    private void push() {
        try {
            synchronized (this) {
                tick++;
                for (Switch sw : switches.values()) {
                    sw.cpu = (int) (10 + (tick * 7) % 30);
                    sw.free = MEMORY / 2 - (tick % 16) * 1024 * 1024;
                    for (int p = 0; p < LINKED; p++) {
                        if (!sw.shut[p]) {
                            long packets = 100 + 10 * p;
                            sw.counters[p][0] += packets * 512;
                            sw.counters[p][1] += packets;
                            sw.counters[p][7] += packets / 2;
                            sw.counters[p][10] += packets * 256;
                        }
                    }
                }
            }
            for (Session s : statusSubscribers) {
                pushStatus(s);
            }
            for (Map.Entry<Session, Set<String>> e : portSubscribers.entrySet()) {
                for (String ip : e.getValue()) {
                    pushPorts(e.getKey(), ip);
                }
            }
        } catch (RuntimeException e) {
            // a session gone while pushing: forget() drops it
        }
    }

    private void send(Session s, int report, ByteBuffer b) {
        Map<Integer, Frame> regs = registered.get(s);
        Frame reg = regs == null ? null : regs.get(report);
        if (reg != null) {
            s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType, b.array()));
        }
    }

    /** Report 1811: each location with the switch there, or not configured. */
    private void pushStatus(Session s) {
        ByteBuffer b = head(STATUS_REPORT, 1 + 8 + 1 + LOCATIONS * 151);
        LocalDateTime now;
        Map<Integer, Map<String, String>> at = new HashMap<>();
        synchronized (model) {
            now = model.now();
            for (Map<String, String> row : model.tables.get("DEVMAN").rows) {
                at.put(Integer.parseInt(row.get("LC")), new HashMap<>(row));
            }
        }
        b.put((byte) 0);
        b.order(ByteOrder.LITTLE_ENDIAN).putShort((short) now.getYear()).order(ByteOrder.BIG_ENDIAN);
        b.put((byte) now.getMonthValue()).put((byte) now.getDayOfMonth()).put((byte) now.getHour())
            .put((byte) now.getMinute()).put((byte) now.getSecond()).put((byte) 0);
        b.put((byte) LOCATIONS);
        for (int lc = 0; lc < LOCATIONS; lc++) {
            Map<String, String> row = at.get(lc);
            b.put((byte) 0).put((byte) lc);
            if (row == null) {
                b.put(new byte[4]).put((byte) 3).put((byte) 0).putInt(0).putInt(0);
                b.put(new byte[28 + 51 + 21 + 31]).putInt(0);
                continue;
            }
            String ip = row.get("NIP");
            for (String part : ip.split("\\.")) {
                b.put((byte) Integer.parseInt(part));
            }
            Switch sw;
            synchronized (this) {
                sw = state(ip);
                b.put((byte) 0).put((byte) sw.cpu).putInt((int) MEMORY).putInt((int) sw.free);
            }
            Duration up = Duration.between(sw.since, now);
            text(b, String.format("%d day,%02d:%02d:%02d", up.toDays(), up.toHoursPart(), up.toMinutesPart(),
                up.toSecondsPart()), 28);
            text(b, "LSW" + lc, 51);
            text(b, "S3026", 21);
            text(b, "V100R002", 31);
            b.putInt(Integer.parseInt(row.get("NPT")));
        }
        send(s, STATUS_REPORT, b);
    }

    /** Report 1814: the ports of the switch at that IP. */
    private void pushPorts(Session s, String ip) {
        int lc;
        synchronized (model) {
            Map<String, String> row = record(ip);
            if (row == null) {
                return;
            }
            lc = Integer.parseInt(row.get("LC"));
        }
        ByteBuffer b = head(PORT_REPORT, 8 + PORTS * 95);
        b.put((byte) 0).put((byte) 0).put((byte) lc).put(new byte[4]).put((byte) PORTS);
        synchronized (this) {
            Switch sw = state(ip);
            for (int p = 0; p < PORTS; p++) {
                boolean linked = p < LINKED && !sw.shut[p];
                b.put((byte) 6).put((byte) (p + 1)).putInt(p + 1);
                b.put((byte) (sw.shut[p] ? 2 : 1)).put((byte) (linked ? 1 : 2)).put((byte) 0).put((byte) 3);
                b.putInt(linked ? 100_000_000 : 0);
                b.put((byte) (linked ? 5 + p : 0)).put((byte) (linked ? 3 + p : 0));
                for (long c : sw.counters[p]) {
                    b.putInt((int) c);
                }
                text(b, "Ethernet0/" + (p + 1), 31);
            }
        }
        send(s, PORT_REPORT, b);
    }

    private static void text(ByteBuffer b, String text, int size) {
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        byte[] field = new byte[size];
        System.arraycopy(t, 0, field, 0, Math.min(t.length, size - 1));
        b.put(field);
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
        statusSubscribers.remove(s);
        portSubscribers.remove(s);
    }
}
