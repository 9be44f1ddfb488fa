/*
 * Runs GenerateProperties on the SettingRes bundle class and a copied sample properties file. It
 * then loads the file to check two English values and the entry count.
 */
package com.huawei.iview.commstyle.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.ToolSample;
import com.huawei.iview.framework.outputmanagement.SettingRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratePropertiesTest {
    @Test
    void writesTheBundleIntoThePropertiesFile(@TempDir File dir) throws Exception {
        File file = new File(ToolSample.copy("generateproperties", dir), "SettingRes.properties");
        GenerateProperties.main(new String[] {SettingRes.class.getName(), file.getPath()});

        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        assertEquals("General", p.getProperty("DefaultSetting_Title"));
        assertEquals("Lines kept in the output pane", p.getProperty("MaxLineNumSetting_Help"));
        // Expects one entry more than the bundle's keys, so any missing or extra key changes the
        // size and fails the check.
        assertEquals(new SettingRes().keySet().size() + 1, p.size());
    }
}
