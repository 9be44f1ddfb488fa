/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * Starts the agent: AgentMain [host] [port] [options]
 *   host, port            where to listen (default 127.0.0.1 9101)
 *   --files DIR           folder served by the FTP list/download commands (default ./ftp)
 *   --version NAME        NE version named to check-version (default V100R005)
 *   --version-id N        its version id (default 1); -1 answers "not adapted"
 *   --product N           NE type id the agent stands for (default 32765)
 *   --page-size N         records per MML report page (default 10)
 *   --charset NAME        encoding of CDR strings (default UTF-8)
 *   --model FILE          MML commands (one a line, # comments) run at start to seed the model
 * Lines typed on standard input: an MML command (run as the device console), "port P S" (push a
 * connect report: state S of NE port P), "kick OP", "drop" (close every link), "alarm ID [SRN SN]" (raise an
 * alarm of the dictionary and report it), "clear CSN" (clear an active alarm), "alarms" (list the
 * active alarms), "quit".
 */
package lmtagent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class AgentMain {
    private AgentMain() {
    }

    public static void main(String[] args) throws IOException {
        String host = "127.0.0.1";
        int port = 9101;
        Path files = Path.of("ftp");
        String version = "V100R005";
        short versionId = 1;
        short product = 32765;
        int pageSize = 10;
        Charset charset = Charset.forName("UTF-8");
        Path seed = null;
        List<String> positional = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (!a.startsWith("--")) {
                positional.add(a);
                continue;
            }
            if (i + 1 >= args.length) {
                usage("missing value of " + a);
            }
            String v = args[++i];
            switch (a) {
                case "--files" -> files = Path.of(v);
                case "--version" -> version = v;
                case "--version-id" -> versionId = Short.parseShort(v);
                case "--product" -> product = Short.parseShort(v);
                case "--page-size" -> pageSize = Integer.parseInt(v);
                case "--charset" -> charset = Charset.forName(v);
                case "--model" -> seed = Path.of(v);
                default -> usage("unknown option " + a);
            }
        }
        if (positional.size() > 2) {
            usage("too many arguments");
        }
        if (!positional.isEmpty()) {
            host = positional.get(0);
        }
        if (positional.size() > 1) {
            port = Integer.parseInt(positional.get(1));
        }
        Agent agent = new Agent(host, port, files, version, versionId, product, pageSize, charset);
        if (seed != null) {
            for (String line : Files.readAllLines(seed, charset)) {
                if (!line.isBlank() && !line.trim().startsWith("#")) {
                    String text = agent.mml(line);
                    if (!text.contains("RETCODE = 0 ")) {
                        System.err.print(text);
                    }
                }
            }
        }
        agent.start();
        Agent.log("listening on " + host + ":" + agent.port() + ", files in " + files.toAbsolutePath()
            + ", version " + version + " (id " + versionId + ")");
        console(agent);
    }

    private static void usage(String why) {
        System.err.println(why);
        System.err.println("usage: AgentMain [host] [port] [--files DIR] [--version NAME] [--version-id N]"
            + " [--product N] [--page-size N] [--charset NAME] [--model FILE]");
        System.exit(2);
    }

    /** Reads console lines until "quit"; at the end of input the agent keeps running. */
    private static void console(Agent agent) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty()) {
                continue;
            }
            switch (w[0].toLowerCase()) {
                case "quit" -> {
                    agent.close();
                    System.exit(0);
                }
                case "drop" -> agent.dropLinks();
                case "kick" -> Agent.log("told " + agent.kick(w.length > 1 ? w[1] : "") + " session(s)");
                case "port" -> Agent.log("told " + (w.length > 2
                    ? agent.setPortState(Integer.parseInt(w[1]), Integer.parseInt(w[2])) : 0) + " session(s)");
                case "alarm" -> {
                    try {
                        Agent.log("alarm serial " + agent.raiseAlarm(Integer.parseInt(w[1]),
                            w.length > 3 ? w[2] : null, w.length > 3 ? w[3] : null));
                    } catch (RuntimeException e) {
                        Agent.log("alarm ID [SRN SN]: " + e.getMessage());
                    }
                }
                case "clear" -> Agent.log(w.length > 1 && w[1].matches("\\d+") && agent.clearAlarm(Integer.parseInt(w[1]))
                    ? "cleared" : "clear CSN: no such active alarm");
                case "alarms" -> System.out.print(agent.alarms());
                default -> System.out.print(agent.mml(line));
            }
        }
        // no console (input closed): serve until the process is stopped
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
