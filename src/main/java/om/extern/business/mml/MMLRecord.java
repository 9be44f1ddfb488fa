package om.extern.business.mml;

/**
 * One MML command and, once sent, what came back: the return code of the send, the result code
 * and text of the report, and whether more reports follow.
 */
public class MMLRecord
{
    private String strCMD = null;
    private int iReturnCode = 0;
    private int iResultCode = 0;
    private String strReport = null;
    private boolean blHasMore = false;

    public MMLRecord()
    {
    }

    public String getCMD()
    {
        return strCMD;
    }

    public void setCMD(String strCMD)
    {
        this.strCMD = strCMD;
    }

    /**
     * @return 0 when the command was sent and answered
     */
    public int getReturnCode()
    {
        return iReturnCode;
    }

    public void setReturnCode(int iReturnCode)
    {
        this.iReturnCode = iReturnCode;
    }

    public int getResultCode()
    {
        return iResultCode;
    }

    public void setResultCode(int iResultCode)
    {
        this.iResultCode = iResultCode;
    }

    public String getReport()
    {
        return strReport;
    }

    public void setReport(String strReport)
    {
        this.strReport = strReport;
    }

    public void setHasMore(boolean blHasMore)
    {
        this.blHasMore = blHasMore;
    }
}
