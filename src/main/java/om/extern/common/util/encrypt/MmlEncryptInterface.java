package om.extern.common.util.encrypt;

/**
 * Encoding of the passwords carried in MML commands.
 */
public interface MmlEncryptInterface
{
    /**
     * @param strPass the password as typed
     * @return the form sent in the command
     */
    String encodeex(String strPass);

    /**
     * @param strCode the form sent in the command
     * @return the password
     */
    String decodeex(String strCode);
}
