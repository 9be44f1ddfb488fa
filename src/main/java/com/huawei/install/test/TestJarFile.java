/*
 * Lists every entry of test.jar in the working directory. Try-with-resources closes the jar, and
 * any failure, such as a missing file, prints a stack trace.
 */
package com.huawei.install.test;

import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class TestJarFile {
    public static void main(String[] args) {
        try (JarFile jf = new JarFile("test.jar")) {
            Enumeration enumeration = jf.entries();
            JarEntry je = null;
            while (enumeration.hasMoreElements()) {
                // The raw Enumeration yields Object, so each element is cast to JarEntry.
                je = (JarEntry)enumeration.nextElement();
                System.out.println(je);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
