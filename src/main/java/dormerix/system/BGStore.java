/*
 * Wraps a MIDP RecordStore so callers read or write a single blob through data streams.
 * openStoreToRead loads record 1 into memory at once. openStoreToWrite buffers everything in
 * memory, and only close writes the buffer back, either replacing record 1 or adding it to an
 * empty store. Every opened store must be closed, or the written data is lost.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * A named store kept as record 1 of a RecordStore. A read store hands out the stored bytes; a
 * write store collects bytes and keeps them when it is closed.
 */
public class BGStore
{
    private RecordStore m_Store;
    private DataInputStream m_InStream = null;
    /**
     * Both of these stay null for a read store, and close uses that to tell the two kinds apart.
     */
    private ByteArrayOutputStream m_Bytes = null;
    private DataOutputStream m_OutStream = null;

    private BGStore(RecordStore store)
    {
        m_Store = store;
    }

    /**
     * Returns null when the store does not exist or cannot be read.
     */
    public static BGStore openStoreToRead(String name)
    {
        try
        {
            // Passing false makes a missing store throw here instead of being created, so the
            // caller gets null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            BGStore bgStore = new BGStore(store);
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            // An empty store or record becomes a zero-length stream, so the first read throws
            // EOFException, which is an IOException.
            if (data == null)
                data = new byte[0];
            bgStore.m_InStream = new DataInputStream(new ByteArrayInputStream(data));
            return bgStore;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns null when the store cannot be created.
     */
    public static BGStore openStoreToWrite(String name)
    {
        try
        {
            BGStore bgStore = new BGStore(RecordStore.openRecordStore(name, true));
            bgStore.m_Bytes = new ByteArrayOutputStream();
            bgStore.m_OutStream = new DataOutputStream(bgStore.m_Bytes);
            return bgStore;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public DataInputStream getInStream()
    {
        return m_InStream;
    }

    public DataOutputStream getOutStream()
    {
        return m_OutStream;
    }

    /**
     * Closing a write store stores what was written as record 1.
     */
    public void close() throws IOException
    {
        try
        {
            if (m_OutStream != null)
            {
                m_OutStream.flush();
                byte[] data = m_Bytes.toByteArray();
                // Record ids start at 1, so addRecord on an empty store creates the record that
                // later reads look for.
                if (m_Store.getNumRecords() > 0)
                    m_Store.setRecord(1, data, 0, data.length);
                else
                    m_Store.addRecord(data, 0, data.length);
            }
            m_Store.closeRecordStore();
        }
        catch (Exception e)
        {
            // The store is still closed on failure, and every error reaches the caller as a single
            // IOException.
            try { m_Store.closeRecordStore(); } catch (Exception ce) {}
            throw new IOException(e.toString());
        }
    }
}
