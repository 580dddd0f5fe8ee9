/*
 * Maps a file name to a path under the APPDATA\FirstMaths folder.
 */
import java.io.File;

public final class DataPaths {

    private DataPaths() {
    }

    public static File getDataFile(String fileName) {
        File appDataDir = new File(System.getenv("APPDATA"), "FirstMaths");
        File dataFile = new File(appDataDir, fileName);
        // Creates missing parent folders, including nested ones in fileName.
        dataFile.getParentFile().mkdirs();
        return dataFile;
    }
}
