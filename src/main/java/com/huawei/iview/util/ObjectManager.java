package com.huawei.iview.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serialized object per file; the templates' style information managers store their
 * settings through it.
 */
public class ObjectManager {

    private ObjectManager() {
    }

    /**
     * Reads back the object written by saveObject.
     */
    public static Object loadObject(File file) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(
                new FileInputStream(file)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * Writes the object over the file, creating missing parent directories.
     */
    public static void saveObject(File file, Object object) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(
                new FileOutputStream(file)));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }
}
