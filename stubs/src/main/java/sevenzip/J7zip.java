/*
 * Stand-in for sevenzip.J7zip of an outside 7-Zip binding that can't be had here; written from
 * the way the code calls it. Reading and unpacking the .7z archive is done by commons-compress.
 */
package sevenzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/** A .7z archive opened for counting and unpacking its entries. */
public class J7zip {
    private final SevenZFile archive;

    public J7zip(String archiveName) throws IOException {
        archive = SevenZFile.builder().setFile(archiveName).get();
    }

    /** The number of entries; folders count only when withFolders is true. */
    public int getFilesCount(boolean withFolders) {
        int count = 0;
        for (SevenZArchiveEntry entry : archive.getEntries()) {
            if (withFolders || !entry.isDirectory()) {
                count++;
            }
        }
        return count;
    }

    /** Unpacks the named entries ('/' separated, as stored in the archive) under outDir. */
    public void extract(String outDir, String[] entryNames) throws IOException {
        List<String> names = Arrays.asList(entryNames);
        SevenZArchiveEntry entry;
        while (null != (entry = archive.getNextEntry())) {
            if (names.contains(nameOf(entry))) {
                unpack(entry, outDir);
            }
        }
    }

    /** Unpacks every entry under outDir that the callback accepts, telling it before and after. */
    public void extract(String outDir, IExtractCallback callback) throws IOException {
        SevenZArchiveEntry entry;
        while (null != (entry = archive.getNextEntry())) {
            String name = nameOf(entry);
            if (callback.beforeExtract(name)) {
                unpack(entry, outDir);
                callback.afterExtract(name);
            }
        }
    }

    public void close() throws IOException {
        archive.close();
    }

    private static String nameOf(SevenZArchiveEntry entry) {
        return entry.getName().replace('\\', '/');
    }

    /** Writes the current entry, whose content the archive reads next. */
    private void unpack(SevenZArchiveEntry entry, String outDir) throws IOException {
        File target = new File(outDir, nameOf(entry));
        if (entry.isDirectory()) {
            target.mkdirs();
            return;
        }
        File parent = target.getParentFile();
        if (null != parent) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[65536];
            int count;
            while (-1 != (count = archive.read(buffer))) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }
}
