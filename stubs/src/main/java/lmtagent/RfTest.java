/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The NodeB's RF self-test (the client's nodeb141 module, N141MsgHandler): a session registers for
 * the self-test reports with 0x12003, a seq<octet> holding {ushort count; ushort report codes...},
 * and unregisters with 0x12004. The test frames themselves are built and read by the client's
 * native test shell, which these machines lack, so no test runs and no report is pushed.
 */
package lmtagent;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RfTest implements Services.Module {
    static final int REGISTER = 0x12003;
    static final int UNREGISTER = 0x12004;

    private final Charset charset;
    /** Sessions registered for the self-test reports, with the report codes they asked for. */
    final Map<Session, short[]> registered = new ConcurrentHashMap<>();

    RfTest(Charset charset) {
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case REGISTER: {
                ByteBuffer raw = ByteBuffer.wrap(new Cdr.Reader(f.body, charset).octets());
                short[] codes = new short[raw.remaining() >= 2 ? raw.getShort() : 0];
                for (int i = 0; i < codes.length && raw.remaining() >= 2; i++) {
                    codes[i] = raw.getShort();
                }
                registered.put(s, codes);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            }
            case UNREGISTER:
                registered.remove(s);
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void forget(Session s) {
        registered.remove(s);
    }
}
