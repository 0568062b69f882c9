/*
 * Opens bundled resources as streams; a path starting with "/" is looked up from the classpath
 * root, and any other path relative to this package.
 */
package dormerix.system;

import java.io.InputStream;

/**
 * Opens the game's files, which ship as resources beside the classes.
 */
public class FileManager
{
    /**
     * Returns null when there is no such resource.
     */
    public static InputStream OpenFile(String path)
    {
        return FileManager.class.getResourceAsStream(path);
    }
}
