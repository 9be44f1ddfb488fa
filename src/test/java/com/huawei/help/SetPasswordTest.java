/*
 * Runs the certificate password tool SetPassword in a new JVM through TestKit.run, on a copy that
 * cert() makes of the configuration XML and the PFX in a fresh folder. The password comes either
 * as an argument or, when none is given, as console input. The results are read from the output
 * and from the XML.
 */
package com.huawei.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.help.TestKit.Result;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SetPassword &lt;certDir&gt; [password] on a copy of runtime/cert (keystore password terminal1). */
class SetPasswordTest {
    private static final String MAIN = "com.huawei.imap.ssl.tools.SetPassword";

    @TempDir
    Path tmp;

    private Path cert() throws Exception {
        Path dir = Files.createDirectory(tmp.resolve("cert"));
        for (String f : new String[] {"certificateConfig.xml", "client.pfx"}) {
            // ../cert is relative to the test JVM's working directory.
            Files.copy(Path.of("../cert", f), dir.resolve(f));
        }
        return dir;
    }

    @Test
    void storesTheKeystorePasswordEncrypted() throws Exception {
        Path dir = cert();
        Result r = TestKit.run(tmp.toFile(), null, MAIN, dir.toString(), "terminal1");
        assertTrue(r.out().contains("The password is set."), r.out());
        String xml = Files.readString(dir.resolve("certificateConfig.xml"));
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (String name : new String[] {"storePassword", "keyPassword"}) {
            // This expects the name attribute to come before value in each element.
            Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(xml);
            assertTrue(m.find(), xml);
            assertNotEquals("", m.group(1), name);
            assertNotEquals("terminal1", m.group(1), name);
            stored.add(m.group(1));
        }
        // the same password, encrypted twice, is not stored alike
        assertEquals(2, stored.size(), xml);
    }

    @Test
    void refusesWrongPasswordAndMissingFolder() throws Exception {
        Path dir = cert();
        String before = Files.readString(dir.resolve("certificateConfig.xml"));
        // typed at the prompt
        Result r = TestKit.run(tmp.toFile(), "secret\n", MAIN, dir.toString());
        assertTrue(r.out().contains("Input the password:")
                && r.out().contains("The password is wrong or the PFX file is damaged."), r.out());
        // A refused password must leave the file unchanged, byte for byte.
        assertEquals(before, Files.readString(dir.resolve("certificateConfig.xml")));

        File missing = tmp.resolve("nosuch").toFile();
        r = TestKit.run(tmp.toFile(), null, MAIN, missing.getPath(), "terminal1");
        // The message names the folder's absolute path joined to certificateConfig.xml.
        assertTrue(r.out().contains("Failed to parse the certificate configuration file "
                + missing.getAbsolutePath() + File.separator + "certificateConfig.xml"), r.out());
    }
}
