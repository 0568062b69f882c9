/*
 * Keeps the last six key codes in a sliding window. When the window equals the sequence, it
 * unlocks everything and saves.
 */
package dormerix.project_gameplay;

/**
 * Watches the raw key codes. Typing 7 3 1 7 3 1 on the number keys unlocks every track and keeps
 * it in the stores.
 */
public class DebugConsole
{
    private static final int[] UNLOCK_ALL_SEQUENCE = {'7', '3', '1', '7', '3', '1'};
    private static int[] m_nLastKeys = new int[UNLOCK_ALL_SEQUENCE.length];

    public static void trackDebugCommand(int keyCode)
    {
        int n = m_nLastKeys.length;
        // Shifts the window left by one, dropping the oldest code, so the newest code sits at the
        // end.
        System.arraycopy(m_nLastKeys, 1, m_nLastKeys, 0, n - 1);
        m_nLastKeys[n - 1] = keyCode;

        for (int i = 0; i < n; ++i)
        {
            if (m_nLastKeys[i] != UNLOCK_ALL_SEQUENCE[i])
                return;
        }
        // Clearing the last slot means six more correct keys are needed before the sequence fires
        // again.
        m_nLastKeys[n - 1] = 0;
        BestScores.unlockAllLevelsAndKarts();
        // Saving writes BestScores' store and completes the all-levels achievement.
        CGUserCareer.Save();
    }
}
