package om.business.mml;

import java.util.Vector;

import om.business.batch.process.PostReportInfo;
import om.extern.business.batch.ExecuteInfo;
import om.extern.business.batch.IBatchReportHandle;
import om.extern.business.mml.IMMLReportHandler;
import om.extern.business.mml.MMLRecord;

/**
 * Where MML commands go: the console sends one record at a time, a batch run sends numbered script
 * lines.
 */
public interface IDataSource
{
    /**
     * Sends the command of the record and fills in its return code, result code and report.
     *
     * @param devices the devices to send to (unused by a single-NE source)
     * @param mmlRecord the command
     * @param returnMessage collects failure text, or null
     * @param reportPost receives each report, or null
     * @return the return codes, or null when nothing was sent
     */
    int[] sendCmd(Object[] devices, MMLRecord mmlRecord, Vector returnMessage, IMMLReportHandler reportPost);

    /**
     * @return 0 when the script line may be sent
     */
    int preSendCMD(String strCMD, int iLineNumber, ExecuteInfo info, PostReportInfo retValue);

    /**
     * @return the return code of the script line
     */
    int sendCmd(String strCMD, int iLineNumber, boolean blIsFirstCmd, ExecuteInfo info);

    void regPostHandle(IBatchReportHandle postBackReport);

    void stopPostBackReport();
}
