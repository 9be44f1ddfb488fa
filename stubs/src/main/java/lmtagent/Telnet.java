/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The device's telnet console, reached through the binary command 545 as the client's
 * TelnetCommImpl uses it. Requests carry iLMT_Bin_CMD {long handler; seq<NamedValue> reserve; long
 * sub_cmd_code; seq<long> sync codes; seq<long> async codes; seq<octet> msg}: sub_cmd_code 1
 * registers a console (its RequestID and SessionID address the output reports), 3 unregisters it,
 * 0 carries a message [short 48][short handler][short msgType][short length][payload]: 256 connect
 * (short port, 16-byte address), 259 connect with a user ([4 reserved][short port][address\0]
 * [user\0]), 258 handshake, 0 typed bytes, 257 disconnect. The answer is a seq<octet> of at least 54
 * bytes: the 42-byte application head, [short 49][short handler][int return code (0, or 9999 to
 * ask for the user name)][short msgType][short length], text from 54 (after 4 reserved bytes for
 * 259: the title of the console tab).
 *
 * What the console shows goes out as reports 545 with a raw body: the 42-byte head, [short 50]
 * [short handler][short msgType (0 show, 260 show and close)][short length], text from 50. The
 * console asks the client not to echo (IAC WILL ECHO) and echoes what is typed; each line is run as
 * MML with the rights of the session's operator, and its report is shown, then the prompt. "exit"
 * (or "quit", "logout") closes the console.
 */
package lmtagent;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Telnet implements Services.Module {
    static final int COMMAND = 545;
    static final int HEAD = 42;
    static final int PORT = Agent.BIN_PORT;
    static final short CONNECT = 256;
    static final short DISCONNECT = 257;
    static final short HANDSHAKE = 258;
    static final short CONNECT_USER = 259;
    static final short TEXT = 0;
    static final short SHOW_AND_CLOSE = 260;
    static final int ASK_USER = 9999;
    static final int REFUSED = 1;
    static final byte IAC = (byte) 0xFF;

    /** One console: a registered handler of a session. */
    static final class Console {
        final Session session;
        final Frame registration;
        final int handler;
        boolean connected;
        String user;
        final StringBuilder line = new StringBuilder();
        /** Bytes of a telnet command still to skip (IAC sequences the client answers with). */
        int skip;
        /** The last byte was CR: a LF right after it ends no other line. */
        boolean lastCr;

        Console(Session session, Frame registration, int handler) {
            this.session = session;
            this.registration = registration;
            this.handler = handler;
        }
    }

    private final DeviceModel model;
    private final Mml mml;
    private final Charset charset;
    private final Map<String, Console> consoles = new ConcurrentHashMap<>();

    Telnet(DeviceModel model, Mml mml, Charset charset) {
        this.model = model;
        this.mml = mml;
        this.charset = charset;
    }

    private static String key(Session s, int handler) {
        return s.id + "/" + handler;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != COMMAND) {
            return false;
        }
        int handler;
        int sub;
        byte[] msg;
        try {
            Cdr.Reader in = new Cdr.Reader(f.body, charset);
            handler = in.longValue();
            in.namedValues();
            sub = in.longValue();
            for (int k = 0; k < 2; k++) {
                int n = in.longValue();
                for (int i = 0; i < n; i++) {
                    in.longValue();
                }
            }
            msg = in.octets();
        } catch (RuntimeException e) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        if (s.user == null) {
            Services.reply(s, f, Agent.UNSUPPORTED, new Cdr.Writer(charset).bytes());
            return true;
        }
        switch (sub) {
            case 1 -> {
                consoles.put(key(s, (short) handler), new Console(s, f.copy(), (short) handler));
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
            }
            case 3 -> {
                consoles.remove(key(s, (short) handler));
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
            }
            case 0 -> message(s, f, msg);
        }
        return true;
    }

    @Override
    public void forget(Session s) {
        consoles.values().removeIf(c -> c.session == s);
    }

    /** The synchronous answer: head, [49][handler][code][msgType][length], text. */
    private void answer(Session s, Frame f, int handler, int code, short msgType, byte[] text) {
        ByteBuffer b = ByteBuffer.allocate(HEAD + 12 + text.length);
        head(b, handler, 12 + text.length);
        b.putShort((short) 49).putShort((short) handler).putInt(code).putShort(msgType).putShort((short) text.length)
            .put(text);
        Services.reply(s, f, 0, new Cdr.Writer(charset).octets(b.array()).bytes());
    }

    private static void head(ByteBuffer b, int handler, int dataLength) {
        b.putShort((short) 0xF634).putShort((short) (HEAD - 4 + dataLength)).put((byte) 0).putShort((short) handler)
            .put((byte) 1).put(new byte[20]).putInt(0).put((byte) 0).put((byte) 0).putShort((short) 0)
            .putShort((short) 0).putInt(0);
    }

    /** An output report of a console. */
    private void show(Console c, short msgType, String text) {
        byte[] t = text.getBytes(charset);
        show(c, msgType, t);
    }

    private void show(Console c, short msgType, byte[] t) {
        ByteBuffer b = ByteBuffer.allocate(HEAD + 8 + t.length);
        head(b, c.handler, 8 + t.length);
        b.putShort((short) 50).putShort((short) c.handler).putShort(msgType).putShort((short) t.length).put(t);
        Frame reg = c.registration;
        c.session.send(c.session.report(reg, reg.commandId, reg.requestId, reg.messageType, b.array()));
    }

    private String prompt() {
        synchronized (model) {
            return model.settings("NE").get("NENAME") + ">";
        }
    }

    private void message(Session s, Frame f, byte[] msg) {
        ByteBuffer in = ByteBuffer.wrap(msg);
        in.getShort(); // 48
        int handler = in.getShort();
        short type = in.getShort();
        int len = in.getShort() & 0xffff;
        byte[] payload = new byte[Math.min(len, in.remaining())];
        in.get(payload);
        Console c = consoles.get(key(s, handler));
        if (c == null) {
            answer(s, f, handler, REFUSED, type, "The console is not registered".getBytes(charset));
            return;
        }
        switch (type) {
            case CONNECT -> {
                int port = ByteBuffer.wrap(payload).getShort() & 0xffff;
                if (port != PORT) {
                    answer(s, f, handler, REFUSED, type, ("Connection to port " + port + " refused").getBytes(charset));
                    return;
                }
                // the console logs in: the client is asked for the user name
                answer(s, f, handler, ASK_USER, type, new byte[0]);
            }
            case CONNECT_USER -> {
                String[] parts = new String(payload, Math.min(6, payload.length), Math.max(0, payload.length - 6),
                    StandardCharsets.ISO_8859_1).split("\0");
                String user = parts.length > 1 ? parts[1] : "";
                Map<String, String> op;
                synchronized (model) {
                    op = model.operator(user);
                }
                if (op == null || !op.get("OP").equalsIgnoreCase(s.user.get("OP"))) {
                    answer(s, f, handler, REFUSED, type, new byte[] {0, 0, 0, 0});
                    return;
                }
                c.user = op.get("OP");
                c.connected = true;
                String title = c.user + "@" + prompt().substring(0, prompt().length() - 1);
                byte[] t = title.getBytes(charset);
                byte[] body = new byte[4 + t.length];
                System.arraycopy(t, 0, body, 4, t.length);
                answer(s, f, handler, 0, type, body);
                show(c, TEXT, new byte[] {IAC, (byte) 0xFB, 1, IAC, (byte) 0xFB, 3});
                show(c, TEXT, "Welcome to " + title + ". Type MML commands; \"exit\" closes the console.\r\n"
                    + prompt());
            }
            case HANDSHAKE -> answer(s, f, handler, c.connected ? 0 : REFUSED, type, new byte[0]);
            case DISCONNECT -> {
                c.connected = false;
                answer(s, f, handler, 0, type, new byte[0]);
            }
            case TEXT -> {
                if (!c.connected) {
                    answer(s, f, handler, REFUSED, type, "Not connected".getBytes(charset));
                    return;
                }
                answer(s, f, handler, 0, type, new byte[0]);
                typed(c, payload);
            }
        }
    }

    /** Typed bytes: echoed; a line (ended by CR or LF) is run. */
    private void typed(Console c, byte[] bytes) {
        StringBuilder echo = new StringBuilder();
        for (byte b : bytes) {
            if (c.skip > 0) {
                c.skip--;
                continue;
            }
            int ch = b & 0xff;
            boolean lf = ch == '\n' && c.lastCr;
            c.lastCr = ch == '\r';
            if (lf) {
                continue;
            }
            if (b == IAC) {
                c.skip = 2;
            } else if (ch == 27) {
                c.skip = 2; // a cursor key: ESC [ x
            } else if (ch == '\r' || ch == '\n') {
                echo.append("\r\n");
                String line = c.line.toString().trim();
                c.line.setLength(0);
                if (!echo.isEmpty()) {
                    show(c, TEXT, echo.toString());
                    echo.setLength(0);
                }
                if (run(c, line)) {
                    return;
                }
            } else if (ch == 8 || ch == 127) {
                if (c.line.length() > 0) {
                    c.line.setLength(c.line.length() - 1);
                    echo.append("\b \b");
                }
            } else if (ch >= 32) {
                c.line.append((char) ch);
                echo.append((char) ch);
            }
        }
        if (echo.length() > 0) {
            show(c, TEXT, echo.toString());
        }
    }

    /** Runs a line; true when the console closed. */
    private boolean run(Console c, String line) {
        String word = line.toLowerCase();
        if (word.equals("exit") || word.equals("quit") || word.equals("logout")) {
            c.connected = false;
            show(c, SHOW_AND_CLOSE, "Bye.\r\n");
            return true;
        }
        if (line.isEmpty()) {
            show(c, TEXT, prompt());
            return false;
        }
        Map<String, String> user = c.session.user;
        String out;
        if (user == null) {
            out = "The operator has logged out\r\n";
        } else {
            String cmd = line.endsWith(";") ? line : line + ";";
            Mml.Result r = mml.execute(cmd, user);
            List<Mml.Report> reports = mml.reports(cmd, r, Integer.MAX_VALUE);
            out = reports.get(0).text;
        }
        show(c, TEXT, out.replace("\r\n", "\n").replace("\n", "\r\n") + prompt());
        return false;
    }
}
