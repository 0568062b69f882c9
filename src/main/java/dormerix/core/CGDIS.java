/*
 * Reads little-endian numbers from a DataInputStream, whose own readShort, readInt and readLong
 * are big-endian. Each reader assembles the value byte by byte, with the lowest byte first.
 */
package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;

public class CGDIS {

    static public short readShort(DataInputStream is) throws IOException
    {
        // Bytes 0x34 then 0x12 give 0x1234. Masking stops the low byte from sign-extending into
        // the high bits.
        short  b1 = (short)(is.readByte() & 0xFF);
        short  b2 = (short)(is.readByte() & 0xFF);
        b2 <<= 8;
        short sh  = (short)(b1 | b2);

        return sh;
    }

    

    static public long readLong(DataInputStream is) throws IOException
    {
        int   b;
        int   i;
        long  l = 0;

        i = 0;
        while (i < 64)
        {
            b = is.readByte() & 0xFF;
            l |= (long)b << i;
           
            i += 8;
        }

        return l;
    }

    static public char readChar(DataInputStream is) throws IOException
    {
        char   b1 = (char)(is.readByte() & 0xFF);
        // Without a mask, a negative byte becomes 0xFFxx. The shift within the 16-bit char drops
        // those upper bits, so the result matches masking.
        char  b2  = (char)is.readByte();
        b2 <<= 8;
        char ch   = (char)(b1 | b2);

        return ch;
    }

    static public int readInt(DataInputStream is) throws IOException
    {
        int  b;
        int  i;
        int  n = 0;

        i = 0;
        while (i < 32)
        {
            b = is.readByte() & 0xFF;
            n |= b << i;
            i += 8;
        }

        return n;
    }

    static public byte readByte(DataInputStream is) throws IOException
    {
        return is.readByte();
    }
}
