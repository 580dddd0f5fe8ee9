/*
 * Starts EnLoader.jar as a separate process from the folder holding the caller's code, passes the
 * given numbers to it as system properties, and then ends this JVM. It prefers a bundled
 * jre/bin/javaw.exe and falls back to the running JVM's own javaw.exe.
 */
import java.io.File;

import javax.swing.JOptionPane;

public class AppLauncher {

    public static void returnToEnLoaderAndExit(
            Class<?> launchClass,
            int lvl,
            int caseNum,
            int page,
            int choice,
            int fromwhereLoader,
            int usr) {

        try {
            // The folder is the parent of the jar or class directory that launchClass was loaded
            // from. toURI decodes escaped characters such as spaces in the path.
            File enLoaderFolder =
                    new File(launchClass.getProtectionDomain().getCodeSource().getLocation().toURI())
                            .getParentFile();

            File javaw = new File(enLoaderFolder, "jre/bin/javaw.exe");

            if (!javaw.exists()) {
                javaw = new File(System.getProperty("java.home"), "bin/javaw.exe");
            }

            if (!javaw.exists()) {
                JOptionPane.showMessageDialog(null, "javaw.exe not found");
                // Returning here skips System.exit, so the current application stays open after
                // the dialog.
                return;
            }

            File enLoaderJar = new File(enLoaderFolder, "EnLoader.jar");

            if (!enLoaderJar.exists()) {
                JOptionPane.showMessageDialog(
                        null,
                        "EnLoader.jar not found in:\n" + enLoaderFolder.getAbsolutePath()
                );
                return;
            }

            // Each number becomes a -D flag, for example lvl 3 becomes -Dlvl=3. The flags must
            // come before -jar, or they would be passed to EnLoader as program arguments instead
            // of system properties.
            ProcessBuilder pb = new ProcessBuilder(
                    javaw.getAbsolutePath(),
                    "-Dlvl=" + lvl,
                    "-Dcase=" + caseNum,
                    "-Dpage=" + page,
                    "-Dchoice=" + choice,
                    "-DfromwhereLoader=" + fromwhereLoader,
                    "-Dusr=" + usr,
                    "-jar",
                    enLoaderJar.getAbsolutePath()
            );

            // Relative paths inside EnLoader then resolve against its own folder.
            pb.directory(enLoaderFolder);
            pb.start();

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error launching EnLoader:\n" + e.toString());
        }

        // Reached after a successful start or after an exception dialog, but not after the two
        // early returns.
        System.exit(0);
    }
}
