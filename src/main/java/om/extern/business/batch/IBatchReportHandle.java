package om.extern.business.batch;

/**
 * Receiver of the reports a data source posts back during a batch run.
 */
public interface IBatchReportHandle
{
}
