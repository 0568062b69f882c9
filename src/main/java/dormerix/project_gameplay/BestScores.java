/*
 * Tracks which of 9 levels are unlocked and persists the flags as record 1 of the "BestResults"
 * record store. The flags live in a static array, so instance methods and static unlock calls all
 * change the same state. A write turns the flags into a byte array and adds or replaces the single
 * record; a read copies that record back in the same order.
 */
package dormerix.project_gameplay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BestScores 
{
    public int currentTrackToShowBS = 0;
    /**
     * Index is the level number; the length 9 also fixes how many flags are written and read.
     */
    public static boolean tracksUnlocked[] = new boolean[9];
    
    /**
     * Unlocks only the level after currentLevel; for the last level (8) the bound check makes this
     * a no-op.
     */
    public static void unlockNextLevel(int currentLevel)
    {   
        if (currentLevel + 1 < tracksUnlocked.length)
        {
            tracksUnlocked[currentLevel + 1] = true;
        }
    }
    
    public static void unlockAllLevelsAndKarts()
    {
        for (int i = 0; i < tracksUnlocked.length; ++i) 
        {
            tracksUnlocked[i] = true;
        }
    }
    
    /**
     * Only level 0 starts unlocked, because i < 1 is true only for i = 0.
     */
    public void initDefaultBestScores()
    {
        for (int i = 0; i < tracksUnlocked.length; ++i) 
        {
            tracksUnlocked[i] = i < 1;
        }
    }

    /**
     * An empty or newly created store leaves the in-memory flags unchanged; record-store and
     * stream errors are caught and ignored, keeping whatever flags were read before the failure.
     */
    public void readBestResultsFromStore()
    {
        RecordStore recordStore = null;
        try 
        {
            recordStore = RecordStore.openRecordStore("BestResults", true);
            if (recordStore != null && recordStore.getNumRecords()!=0)
            {
                ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
                DataInputStream dis = new DataInputStream(bais);
                readLockUnlockState(dis);
            }
            recordStore.closeRecordStore();
        } 
        catch (RecordStoreException rse) 
        {
            
        } catch (IOException ex) {}
    }
    /**
     * Restores the defaults and then writes them, so the stored record matches memory.
     */
    public void resetBestScores()
    {
        initDefaultBestScores();
        writeBestResultsToStore();
    }
    /**
     * The first save adds the record; later saves overwrite record 1. If the store cannot be
     * opened, nothing is written.
     */
    public void writeBestResultsToStore()
    {        
        RecordStore storeForBestResults = null;
		
        try {
            storeForBestResults = RecordStore.openRecordStore("BestResults", true);
        } 
        catch (RecordStoreException ex) 
        {
        }
		
        if (storeForBestResults != null)	
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
			try 
                        {
                            // DataOutputStream writes one byte per boolean, so the record is 9
                            // bytes, read back in the same index order by readLockUnlockState.
                            writeLockUnlockState(dos);
                        } catch (IOException ex) {}
			byte[] bytes = bos.toByteArray();
			
			try
			{
				if(storeForBestResults.getNumRecords()!=0)
					storeForBestResults.setRecord(1, bytes, 0, bytes.length);
				else
					storeForBestResults.addRecord(bytes, 0, bytes.length);
				
				
				storeForBestResults.closeRecordStore();
            } 
            catch (RecordStoreException ex) 
            {
                try { storeForBestResults.closeRecordStore(); } catch (RecordStoreException ce) {}
            }
        }
    }   
    
    private void readLockUnlockState(DataInputStream dis) throws IOException
    {
        for(int i = 0; i < tracksUnlocked.length; ++i)
        {
            tracksUnlocked[i] = dis.readBoolean();
        }
    }
    private void writeLockUnlockState(DataOutputStream dos) throws IOException
    {
        for(int i = 0; i < tracksUnlocked.length; ++i)
        {
            dos.writeBoolean(tracksUnlocked[i]);
        }
    }
}
