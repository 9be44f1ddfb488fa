package om.business.batch.process;

/**
 * What a data source hands back to the batch run before a command is sent.
 */
public class PostReportInfo
{
}
