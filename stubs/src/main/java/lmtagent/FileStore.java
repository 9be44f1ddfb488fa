/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The files the agent offers through its FTP commands (list 35, download 24): a folder on this
 * machine, given by argument. Remote paths are '/'-separated and rooted at that folder.
 */
package lmtagent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

final class FileStore {
    /** One entry of a listing: remote path, whether it is a directory, size in bytes. */
    record Entry(String remotePath, boolean directory, long size) {
    }

    final Path root;

    FileStore(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** The local path of a remote one, or null when it would leave the folder. */
    Path resolve(String remote) {
        String r = remote == null ? "" : remote.replace('\\', '/');
        while (r.startsWith("/")) {
            r = r.substring(1);
        }
        Path p = root.resolve(r).normalize();
        return p.startsWith(root) ? p : null;
    }

    String remoteOf(Path local) {
        String rel = root.relativize(local).toString().replace('\\', '/');
        return "/" + rel;
    }

    /** The entries under a remote directory (all levels when recursive), or null if it is none. */
    List<Entry> list(String remoteDir, boolean recursive) throws IOException {
        Path dir = resolve(remoteDir);
        if (dir == null || !Files.isDirectory(dir)) {
            return null;
        }
        List<Entry> out = new ArrayList<>();
        try (Stream<Path> s = recursive ? Files.walk(dir) : Files.list(dir)) {
            for (Path p : (Iterable<Path>) s.sorted()::iterator) {
                if (p.equals(dir)) {
                    continue;
                }
                boolean d = Files.isDirectory(p);
                out.add(new Entry(remoteOf(p), d, d ? 0 : Files.size(p)));
            }
        }
        return out;
    }

    /** The files under a remote file or directory (the file itself), or null if it does not exist. */
    List<Path> filesOf(String remote) throws IOException {
        Path p = resolve(remote);
        if (p == null || !Files.exists(p)) {
            return null;
        }
        List<Path> out = new ArrayList<>();
        if (Files.isDirectory(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                s.filter(Files::isRegularFile).sorted().forEach(out::add);
            }
        } else {
            out.add(p);
        }
        return out;
    }

    static void copy(Path from, Path to) throws IOException {
        Path parent = to.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
