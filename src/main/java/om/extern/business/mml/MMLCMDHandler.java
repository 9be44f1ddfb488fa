package om.extern.business.mml;

import java.util.Vector;

/**
 * Sends the commands the MML console runs.
 */
public abstract class MMLCMDHandler
{
    /**
     * Sends the commands.
     *
     * @param mmlRecordVect MMLRecords, in order
     */
    public abstract void executeCMDS(Vector mmlRecordVect);

    /**
     * Checks the command texts before they are sent.
     *
     * @param prepareSendCMDVector the command texts
     * @param realSendCMDVector receives the texts that may be sent
     * @return false when nothing is to be sent
     */
    public abstract boolean preSendCMDs(Vector prepareSendCMDVector, Vector realSendCMDVector);

    /**
     * @return 1 when each run is sent at once on a thread of its own, 0 when runs queue up
     */
    public abstract int getRunMode();
}
