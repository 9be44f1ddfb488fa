package com.huawei;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** The tools' sample inputs (runtime/tools/): a fresh copy per test, since the tools change them. */
public final class ToolSample {
    private ToolSample() {
    }

    /** Copies runtime/tools/name (following its links) into dir and returns dir. */
    public static File copy(String name, File dir) throws IOException {
        Path src = Path.of(System.getProperty("project.root"), "runtime", "tools", name);
        try (Stream<Path> files = Files.walk(src, FileVisitOption.FOLLOW_LINKS)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        return dir;
    }

    /** The text of dir/path. */
    public static String read(File dir, String path) throws IOException {
        return new String(Files.readAllBytes(new File(dir, path).toPath()));
    }
}
