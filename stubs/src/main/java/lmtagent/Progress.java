/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * Progress of long operations, for the client's progress tab (ProgressDataMgr): a session opens
 * its progress window with command 32769, iLMT_MonitorCDR sub-code 1, and closes it with sub-code
 * 2. While it is open, each long operation pushes its progress on 32769 under the opening
 * request's header: sub-code 4 (a CRC check) or 3 (a format), a row {COMPLETED, TOTAL} per step.
 * The long operation here is the CRC check of the device's files, MML "CHK CRC:;": it computes the
 * CRC-32 of each file in the file folder, reports the progress after each, and lists the sums.
 */
package lmtagent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

final class Progress implements Services.Module {
    static final int PROGRESS = 32769;
    static final int OPEN = 1;
    static final int CLOSE = 2;
    static final int CRC = 4;

    private final DeviceModel model;
    private final Map<Integer, Session> sessions;
    private final Charset charset;
    private final Map<Session, Frame> open = new ConcurrentHashMap<>();

    Progress(DeviceModel model, Mml mml, Map<Integer, Session> sessions, Charset charset) {
        this.model = model;
        this.sessions = sessions;
        this.charset = charset;
        mml.extra.put("CHK CRC", (c, user) -> checkCrc(c));
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != PROGRESS) {
            return false;
        }
        int sub;
        try {
            sub = new Cdr.Reader(f.body, charset).shortValue();
        } catch (RuntimeException e) {
            sub = -1;
        }
        if (s.user == null || sub != OPEN && sub != CLOSE) {
            Services.reply(s, f, Agent.UNSUPPORTED, new byte[0]);
            return true;
        }
        if (sub == OPEN) {
            open.put(s, f);
        } else {
            open.remove(s);
        }
        Services.reply(s, f, 0, new byte[0]);
        return true;
    }

    @Override
    public void forget(Session s) {
        open.remove(s);
    }

    private Mml.Result checkCrc(Mml.Command c) {
        Mml.only(c);
        List<FileStore.Entry> files = new ArrayList<>();
        try {
            List<FileStore.Entry> all = model.files.list("/", true);
            if (all == null) {
                return Mml.Result.of(Mml.NOT_EXISTS, "The file folder does not exist");
            }
            for (FileStore.Entry e : all) {
                if (!e.directory()) {
                    files.add(e);
                }
            }
        } catch (IOException e) {
            return Mml.Result.of(Mml.FAILED, "The file folder cannot be read");
        }
        Mml.Result r = Mml.ok();
        r.title = "File CRC";
        r.columns.addAll(List.of("File Name", "CRC"));
        push(CRC, 0, files.size());
        for (int i = 0; i < files.size(); i++) {
            CRC32 crc = new CRC32();
            try {
                crc.update(Files.readAllBytes(model.files.resolve(files.get(i).remotePath())));
            } catch (IOException e) {
                return Mml.Result.of(Mml.FAILED, "Cannot read " + files.get(i).remotePath());
            }
            r.rows.add(List.of(files.get(i).remotePath(), String.format("%08X", crc.getValue())));
            push(CRC, i + 1, files.size());
        }
        return r;
    }

    /** Pushes a step of an operation to each open progress window. */
    private void push(int kind, int completed, int total) {
        byte[] body = Monitor.cdr(charset, kind, List.of("0"), List.of(List.of(
            new String[] {"COMPLETED", Integer.toString(completed)}, new String[] {"TOTAL", Integer.toString(total)})),
            new byte[0]);
        for (Map.Entry<Session, Frame> e : open.entrySet()) {
            Session s = e.getKey();
            if (!sessions.containsValue(s)) {
                open.remove(s);
                continue;
            }
            Frame reg = e.getValue();
            s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType, body));
        }
    }
}
