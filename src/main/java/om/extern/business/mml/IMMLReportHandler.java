package om.extern.business.mml;

/**
 * Receives the reports of the MML commands it was handed with.
 */
public interface IMMLReportHandler
{
    /**
     * @param strReport the report text
     * @param iResultCode the result code of the report
     */
    void postMMLReport(String strReport, int iResultCode);
}
