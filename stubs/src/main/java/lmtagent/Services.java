/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The binary commands of the service modules (alarm, trace, MML queue, telnet, monitor, output pages, progress,
 * events, security), handed on by Agent for the codes it does not serve itself. Each module computes its
 * answers from the device model; the reports it pushes go to the sessions that registered for them.
 */
package lmtagent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Services {
    /** One service module: the commands it serves, and what it does when a session goes. */
    interface Module {
        /** Serves the request if it is one of the module's; false otherwise. */
        boolean handle(Session s, Frame f);

        /** The session is gone (unregistered, or logged out): its registrations end. */
        default void forget(Session s) {
        }
    }

    final Alarms alarms;
    final Trace trace;
    final MmlQueue mmlQueue;
    final OutputPages outputPages;
    private final List<Module> modules = new ArrayList<>();
    /** The address each logged-in operator (its record) last logged in from. */
    private final Map<Map<String, String>, String> addresses =
        java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());

    Services(DeviceModel model, Mml mml, Map<Integer, Session> sessions, Charset charset) {
        alarms = new Alarms(model, mml, sessions, charset);
        modules.add(alarms);
        trace = new Trace(model, sessions, charset);
        modules.add(trace);
        mmlQueue = new MmlQueue(sessions, charset);
        modules.add(mmlQueue);
        // before the telnet console, which shares the command 545
        modules.add(new LanSwitch(model, mml, charset));
        modules.add(new Telnet(model, mml, charset));
        modules.add(new Monitor(model, charset));
        outputPages = new OutputPages(model, charset);
        modules.add(outputPages);
        modules.add(new Events(model, mml, sessions, charset));
        modules.add(new Progress(model, mml, sessions, charset));
        new Security(model, mml, addresses::get, sessions);
        new Subscribers(model, mml);
        Topology topology = new Topology(model, mml, charset);
        modules.add(new Software(model, mml, charset, topology));
        modules.add(new RealMonitor(model, charset));
        modules.add(new InterferenceScan(model, mml, charset));
        modules.add(new NodeB(model, mml, charset));
        modules.add(new RfTest(charset));
        modules.add(topology);
        modules.add(new DevPanel(model, mml, sessions, charset));
    }

    /** Every request a session sends (the trace module traces them). */
    void observe(Session s, Frame f) {
        trace.observe(s, f);
        outputPages.received(s, f);
        if (f.commandId == 7 || f.commandId == 8) {
            mmlQueue.received(s, f);
        }
    }

    /** A request has been served. */
    void done(Session s, Frame f) {
        outputPages.handled(f);
        if (f.commandId == 7 || f.commandId == 8) {
            mmlQueue.answered(f);
        }
    }

    boolean handle(Session s, Frame f) {
        for (Module m : modules) {
            if (m.handle(s, f)) {
                return true;
            }
        }
        return false;
    }

    void forget(Session s) {
        for (Module m : modules) {
            m.forget(s);
        }
    }

    /** An operator logged in on a session (the device records a security event). */
    void loggedIn(Session s, Map<String, String> op) {
        String from = s.socket() == null ? "" : s.socket().getInetAddress().getHostAddress();
        addresses.put(op, from);
        alarms.event(Alarms.OPERATOR_LOGIN, "Operator=" + op.get("OP") + ", Address=" + from);
    }

    /** Sends a response on the session. */
    static void reply(Session s, Frame f, int result, byte[] body) {
        s.send(f.response(result, body));
    }
}
