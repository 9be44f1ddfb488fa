package om.extern.business.batch;

/**
 * What a batch run passes along with each command it hands to a data source.
 */
public class ExecuteInfo
{
}
