/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * Broadcasts of configuration changes (the client's EventMgr, eventsubscribe module): a session
 * registers with command 0x4002 (body OutputWindow {short OpenOrClose; string UserName; string
 * Password; short ThroughProxy; string NEIpAddress}, answered with result 0 and no body). From
 * then on, each MML command that changes the boards is pushed to it under the registration's
 * header as iLMT_Event_Register_Rpt_CDR {string return_bro_cmds}: the command's verb and object
 * and the board record it touched, "ADD BRD: FN=0, SN=3, MN=5, BT=BBP, STAT=NORMAL;" (FN is the
 * subrack, MN the module number). The client keeps its board list from LST BRD and these reports.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Events implements Services.Module {
    static final int REGISTER = 0x4002;

    private final DeviceModel model;
    private final Map<Integer, Session> sessions;
    private final Charset charset;
    private final Map<Session, Frame> registered = new ConcurrentHashMap<>();

    Events(DeviceModel model, Mml mml, Map<Integer, Session> sessions, Charset charset) {
        this.model = model;
        this.sessions = sessions;
        this.charset = charset;
        mml.changeListeners.add(this::changed);
    }

    @Override
    public boolean handle(Session s, Frame f) {
        if (f.commandId != REGISTER) {
            return false;
        }
        if (s.user == null) {
            Services.reply(s, f, Agent.UNSUPPORTED, new byte[0]);
            return true;
        }
        registered.put(s, f);
        Services.reply(s, f, 0, new byte[0]);
        return true;
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }

    /** A command changed the model (inside its lock): board changes are broadcast. */
    private void changed(Mml.Command c) {
        if (!"BRD".equals(c.obj)) {
            return;
        }
        String srn = c.params.getOrDefault("SRN", "0");
        String sn = c.params.getOrDefault("SN", "0");
        Map<String, String> board = null;
        for (Map<String, String> b : model.tables.get("BRD").rows) {
            if (b.get("SRN").equals(srn) && b.get("SN").equals(sn)) {
                board = b;
            }
        }
        StringBuilder text = new StringBuilder(c.verb).append(' ').append(c.obj).append(": FN=").append(srn)
            .append(", SN=").append(sn);
        if (board != null) {
            text.append(", MN=").append(board.get("MN")).append(", BT=").append(board.get("BT"))
                .append(", STAT=").append(board.get("STAT"));
        }
        text.append(';');
        byte[] body = new Cdr.Writer(charset).string(text.toString()).bytes();
        for (Map.Entry<Session, Frame> e : registered.entrySet()) {
            Session s = e.getKey();
            if (!sessions.containsValue(s)) {
                registered.remove(s);
                continue;
            }
            Frame reg = e.getValue();
            s.send(s.report(reg, reg.commandId, reg.requestId, reg.messageType, body));
        }
    }
}
