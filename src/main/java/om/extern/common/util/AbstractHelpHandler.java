package om.extern.common.util;

import java.io.InputStream;

/**
 * Opens the content of a help file; a version whose help is stored encoded supplies a subclass
 * (named in versionCfg.xml, HelpEncrypt) that returns the readable stream.
 */
public abstract class AbstractHelpHandler
{
    /**
     * @param in the stored help file
     * @return its readable content
     */
    public abstract InputStream decryptFile(InputStream in);
}
