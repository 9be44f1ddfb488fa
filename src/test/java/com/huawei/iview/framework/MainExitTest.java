/*
 * Checks exit from the System menu in a child JVM. ExitByMenu starts the program offline, chooses
 * Exit, prints the question the dialog asks and clicks OK. If the program does not end on its own,
 * the child prints a message after a minute and exits with 1, so exit code 0 shows the program
 * ended itself. The second test appends -I to the program's arguments and checks only the
 * question.
 */
package com.huawei.iview.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;

/** Exit from the System menu: the terminal asks, and on OK it shuts its modules down and the process ends. */
class MainExitTest {
    @Test
    void exitFromTheMenuAsksThenEndsTheProgram() throws Exception {
        TestKit.Result r = TestKit.run(new File("."), null,
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", ExitByMenu.class.getName());
        assertTrue(r.out().contains("asked: Are you sure to exit?"), r.out());
        assertEquals(0, r.code(), r.out());
    }

    @Test
    void startedIntegratedWithNoCommandTheProgramStillRuns() throws Exception {
        TestKit.Result r = TestKit.run(new File("."), null,
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", ExitByMenu.class.getName(), "-I");
        assertTrue(r.out().contains("asked: Are you sure to exit?"), r.out());
    }

    /** The user's part, in the program's own JVM: works offline, picks System, Exit and answers OK. */
    public static class ExitByMenu {
        public static void main(String[] args) throws Exception {
            // The splash screen is switched off first and this JVM's own arguments follow, so the
            // second test's -I reaches the program.
            MainWindowJobsTest.startOffline(java.util.stream.Stream.concat(
                    java.util.stream.Stream.of("-showsplashscreen", "false"), java.util.Arrays.stream(args))
                    .toArray(String[]::new));
            MainWindowJobsTest.menuItem("Exit");
            Dialog exit = MainWindowJobsTest.awaitDialog("Exit");
            // The question is the label whose text ends in a question mark, read on the event
            // thread.
            System.out.println("asked: " + MainWindowJobsTest.edt(() -> MainWindowJobsTest.find(exit, JLabel.class,
                    l -> null != l.getText() && l.getText().endsWith("?")).getText()));
            MainWindowJobsTest.click(exit, "OK");
            // Reached only if OK did not end the JVM; exit code 1 then fails the first test's
            // check of the code.
            Thread.sleep(60000);
            System.out.println("still running a minute after OK");
            System.exit(1);
        }
    }
}
