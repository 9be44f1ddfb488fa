package com.huawei.ilmt.extern.framework;

/**
 * Contract for transforming an MML command string, configured with a version path.
 */
public interface MMLCmdHelper
{
    String processMMLCmd(String strMMLCmd);

    void setVersionPath(String strVersionPath);
}
