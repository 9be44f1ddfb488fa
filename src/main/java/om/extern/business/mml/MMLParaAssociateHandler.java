package om.extern.business.mml;

/**
 * Keeps the parameter values one MML command's report offers to the inputs of another; inputs
 * that show such values register a ParaAssociateUpdate with it.
 */
public interface MMLParaAssociateHandler
{
}
