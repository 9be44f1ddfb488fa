package com.huawei.ilmt.framework.update.patchUpdate;

import com.huawei.ilmt.extern.framework.update.LmtPatchUpdate;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The ilmt product's adaptor patch (productCfg.xml MAIN/PatchUpdate). The NE's patch is the zip of
 * its patch folder (LST LMTFTP:VERTP=SP); it matches when that zip is already in the patch download
 * folder. An NE that lists no patch has none to match. Updating unpacks the downloaded zip over the
 * installation (the folder of client and adaptor), except the process lists of killPsCfg/ that
 * AdaptorPatchUpdate reads.
 */
public class ILMTPatchUpdate extends LmtPatchUpdate
{
    public int checkPatchMatch(StringBuffer strBuff)
    {
        String strPatchName = null;
        try
        {
            strPatchName = PatchDownloadImpl.getInstance().getZipFileName();
        }
        catch (UpdateException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ILMTPatchUpdate", "checkPatchMatch", "no patch listed: " + e.getMessage());
            return PATCH_MATCH_NE;
        }
        if (0 == strPatchName.length() || new File(strPatchDownloadPath, strPatchName).isFile())
        {
            return PATCH_MATCH_NE;
        }
        return PATCH_UNMATCH_NE;
    }

    public boolean isDownloadPatch()
    {
        return true;
    }

    public int updatePatch(int iUpdateType, String strToPath, String strVersion, StringBuffer strMsg)
    {
        File downloadDir = new File(strPatchDownloadPath);
        File installDir = downloadDir.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        File[] patches = downloadDir.listFiles();
        byte[] buffer = new byte[102400];
        for (int i = 0; null != patches && i < patches.length; i++)
        {
            if (!patches[i].getName().toLowerCase().endsWith(".zip"))
            {
                continue;
            }
            ZipInputStream zipIn = null;
            try
            {
                zipIn = new ZipInputStream(new FileInputStream(patches[i]));
                ZipEntry entry = null;
                while (null != (entry = zipIn.getNextEntry()))
                {
                    if (entry.isDirectory() || entry.getName().startsWith("killPsCfg/"))
                    {
                        continue;
                    }
                    File file = new File(installDir, entry.getName());
                    if (!file.getCanonicalPath().startsWith(installDir.getCanonicalPath() + File.separator))
                    {
                        throw new IOException("entry outside installation: " + entry.getName());
                    }
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try
                    {
                        int iLength = 0;
                        while (-1 != (iLength = zipIn.read(buffer)))
                        {
                            out.write(buffer, 0, iLength);
                        }
                    }
                    finally
                    {
                        out.close();
                    }
                }
                zipIn.close();
            }
            catch (IOException e)
            {
                DebugTracer.trace(e);
                strMsg.append(patches[i].getName()).append(": ").append(e.getMessage());
                return ERROR;
            }
            finally
            {
                if (null != zipIn)
                {
                    try
                    {
                        zipIn.close();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(e);
                    }
                }
            }
        }
        // alone, the terminal is started again and logs in; with a version, the version's install goes on
        return (UPDATE_ALONE == iUpdateType) ? START_LMT_AND_LOGIN : UPDATE_OVER;
    }
}
