/*
 * Writes each debug message to standard output as "[level] message".
 */
package dormerix.core;

public class Log {
    public static void DEBUG_LOG(int level, String msg) {
        System.out.println("[" + level + "] " + msg);
    }
}
