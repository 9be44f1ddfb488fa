package com.huawei.help.search;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.lucene.store.Directory;
import org.apache.lucene.store.IndexOutput;
import org.apache.lucene.store.RAMDirectory;

/**
 * A Lucene directory holding the index files that a book jar keeps under one entry folder, such
 * as "mybook/index/". The files are read into memory when the directory is created.
 */
public final class JarDirectory extends RAMDirectory
{
    private static final int BUFFER_SIZE = 4096;
    
    private JarDirectory()
    {
    }
    
    /**
     * @param jarPath path of the jar file
     * @param entryPrefix the folder inside the jar, such as "index/"
     * @return the directory with the files directly in that folder
     * @throws IOException if the jar can't be read
     */
    public static Directory create(String jarPath, String entryPrefix) throws IOException
    {
        if (!entryPrefix.endsWith("/"))
        {
            entryPrefix = entryPrefix + '/';
        }
        
        JarDirectory dir = new JarDirectory();
        ZipFile jar = new ZipFile(jarPath);
        try
        {
            Enumeration entries = jar.entries();
            byte[] buf = new byte[BUFFER_SIZE];
            while (entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(entryPrefix)
                        || -1 != name.indexOf('/', entryPrefix.length()))
                {
                    continue;
                }
                
                IndexOutput out = dir.createOutput(name.substring(entryPrefix.length()));
                InputStream in = jar.getInputStream(entry);
                try
                {
                    int count;
                    while (0 < (count = in.read(buf)))
                    {
                        out.writeBytes(buf, 0, count);
                    }
                }
                finally
                {
                    in.close();
                    out.close();
                }
            }
        }
        finally
        {
            jar.close();
        }
        return dir;
    }
}
