/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The NodeB's RF self-test (the client's nodeb141 module, N141MsgHandler): a session registers for
 * the self-test reports with 0x12003, a seq<octet> holding {ushort count; ushort report codes...},
 * and unregisters with 0x12004. The test frames themselves are built and read by the client's
 * native test shell, which these machines lack, so no test runs and no report is pushed.
 */
package lmtagent;

import java.nio.charset.Charset;

final class RfTest implements Services.Module {
    static final int REGISTER = 0x12003;
    static final int UNREGISTER = 0x12004;

    private final Charset charset;

    RfTest(Charset charset) {
        this.charset = charset;
    }

    @Override
    public boolean handle(Session s, Frame f) {
        switch (f.commandId) {
            case REGISTER:
            case UNREGISTER:
                Services.reply(s, f, 0, new Cdr.Writer(charset).bytes());
                return true;
            default:
                return false;
        }
    }
}
