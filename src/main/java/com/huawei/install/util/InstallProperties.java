package com.huawei.install.util;

import java.util.Properties;

/**
 * Properties of the installer's own settings files, such as the custom macro file.
 */
public class InstallProperties extends Properties
{
}
