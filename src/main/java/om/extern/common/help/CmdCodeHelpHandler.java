package om.extern.common.help;

/**
 * Opens the help on an error code an MML command answered with.
 */
public interface CmdCodeHelpHandler
{
    void lauchMMLErrorHelp(String strCMD, String errCode);
}
