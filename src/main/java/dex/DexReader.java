/*
 * Maps a file read-only into memory and reads little-endian binary values from it: fixed-width
 * ints, longs and shorts, raw bytes, single-byte chars and unsigned LEB128 integers. Every read
 * goes through one shared MappedByteBuffer, so each read advances the same position that
 * getPosition, setPosition and peekInt use. Readers added with addSubReader are closed together
 * with this one.
 */
package dex;

import app.crypto.StringDecryptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DexReader implements Closeable {
    public final File                 file;
    public final RandomAccessFile     raf;
    public final MappedByteBuffer     buffer;
    public       ArrayList<DexReader> subReaders;

    public DexReader(File file) throws Exception {
        this.file = file;
        // The access mode string is decoded at run time; the buffer below is mapped READ_ONLY
        // whatever that mode is.
        this.raf = new RandomAccessFile(file, StringDecryptor.decode("", ""));
        this.buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
        buffer.rewind();
        // Byte order starts as little-endian; call setLittleEndian(false) before reading to get
        // big-endian values.
        setLittleEndian(true);
    }

    /**
     * Keeps only the digits and '-' characters and parses them as one int, so "v1.2" gives 12.
     * With none of these characters it returns 0, while a misplaced minus sign or too many digits
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static int parseDigitsInt(String s) {
        int len = s.length();
        char[] buf = new char[len];
        int idx = 0;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if ((c >= '0' && c <= '9') || c == '-') {
                buf[idx++] = c;
            }
        }
        return idx != 0 ? Integer.parseInt(new String(buf, 0, idx)) : 0;
    }

    /**
     * The list is created lazily, so subReaders stays null until the first reader is added; close
     * checks for that null.
     */
    public void addSubReader(DexReader reader) {
        if (subReaders == null) {
            subReaders = new ArrayList<DexReader>();
        }
        subReaders.add(reader);
    }

    public FileChannel getChannel() {
        return raf.getChannel();
    }

    public File getFile() {
        return file;
    }

    public int getPosition() {
        return buffer.position();
    }

    public void setPosition(int pos) {
        buffer.position(pos);
    }

    /**
     * Uses mark and reset so the int is returned without moving the position; this replaces any
     * mark set earlier on the buffer.
     */
    public int peekInt() {
        buffer.mark();
        int value = readInt();
        buffer.reset();
        return value;
    }

    public int readInt() {
        return buffer.getInt();
    }

    public final long readLong() {
        return buffer.getLong();
    }

    public void readBytes(byte[] data) {
        buffer.get(data, 0, data.length);
    }

    /**
     * Each byte is narrowed straight to a char, so only ASCII bytes keep their character; for
     * example byte 0x80 becomes U+FF80.
     */
    public void readChars(char[] data) {
        byte[] buf = new byte[data.length];
        readBytes(buf);
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) buf[i];
        }
    }

    public int readUnsignedByte() {
        return buffer.get() & 0x00FF;
    }

    /**
     * Decodes up to five bytes of seven payload bits each, lowest group first, and a byte above
     * 0x7f means another byte follows. Example: bytes 0xE5 0x8E 0x26 give 0x65 | (0x0E << 7) |
     * (0x26 << 14) = 101 + 1792 + 622592 = 624485.
     */
    public int readUnsignedLeb128() {
        int value = readUnsignedByte();
        if (value > 0x7f) {
            int cur = readUnsignedByte();
            value = (value & 0x7f) | ((cur & 0x7f) << 7);
            if (cur > 0x7f) {
                cur = readUnsignedByte();
                value |= (cur & 0x7f) << 14;
                if (cur > 0x7f) {
                    cur = readUnsignedByte();
                    value |= (cur & 0x7f) << 21;
                    if (cur > 0x7f) {
                        cur = readUnsignedByte();
                        // The fifth byte is shifted whole, so only its low four bits fit in the
                        // int and higher bits are shifted out.
                        value |= cur << 28;
                    }
                }
            }
        }
        return value;
    }

    public short readShort() {
        return buffer.getShort();
    }

    /**
     * The long is narrowed to int because buffer positions are ints.
     */
    public void seekLong(long pos) {
        setPosition((int) pos);
    }

    public void setLittleEndian(boolean isLittle) {
        buffer.order(isLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }

    /**
     * Closes this file first, printing an IOException instead of throwing it, then closes each
     * sub-reader, which in turn closes its own sub-readers.
     */
    @Override
    public void close() {
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (subReaders != null) {
            for (DexReader reader : subReaders) {
                reader.close();
            }
        }
    }
}
