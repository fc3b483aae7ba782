/*
 * Parses a header at the reader's current position, copies the image bytes from that position into
 * an array, rewrites the 20-byte digest at offset 12 and the Adler-32 checksum at offset 8, and
 * writes the result to a file. The digest must be written before the checksum, because the
 * checksum covers bytes from offset 12 onward, digest included. Header reads its fields in file
 * order, so constructing it advances the shared reader past them.
 */
package dex;

import app.crypto.StringDecryptor;
import common_tools.toolsset.ishouy.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.Adler32;

public class DexRewriter {
    public final DexReader reader;
    public final int       startOffset;
    public final int       fileSize;
    public final Header    header;

    public DexRewriter(DexReader reader) throws IOException {
        // The position is captured before Header consumes bytes, so readImage can return to the
        // start of the image.
        this.startOffset = reader.getPosition();
        this.reader = reader;
        this.header = new Header(reader);
        // size is taken from the data section end or from the header's size field
        this.fileSize = header.sizeFromDataSection ? (header.dataOff + header.dataSize) : header.fileSizeField;
    }

    /**
     * Adler-32 covers everything after the first 12 bytes, and the result is stored little-endian
     * in bytes 8 to 11. It is only written when it differs from the checksum read into the header,
     * so an image whose value already matches keeps those bytes untouched.
     */
    public final void fixChecksum(byte[] data) {
        Adler32 adler = new Adler32();
        adler.update(data, 12, data.length - 12);
        int checksum = (int) adler.getValue();
        if (header.checksum != checksum) {
            data[8] = (byte) checksum;
            data[9] = (byte) (checksum >> 8);
            data[10] = (byte) (checksum >> 16);
            data[11] = (byte) (checksum >> 24);
        }
    }

    /**
     * Hashes offset 32 to the end and writes 20 digest bytes into offsets 12 to 31, with the
     * algorithm name decoded at run time. Any failure, such as an unknown algorithm or a digest
     * longer than 20 bytes, is printed and not rethrown.
     */
    public final void fixSignature(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decode("", ""));
            md.reset();
            md.update(data, 32, data.length - 32);
            md.digest(data, 12, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fileSize bytes starting at startOffset; if fewer bytes remain in the mapping, the
     * buffer throws BufferUnderflowException.
     */
    public byte[] readImage() {
        byte[] image = new byte[fileSize];
        reader.setPosition(startOffset);
        reader.readBytes(image);
        return image;
    }

    public byte[] buildImage() {
        byte[] image = readImage();
        fixSignature(image);
        fixChecksum(image);
        return image;
    }

    public void writeTo(File target) throws IOException {
        FileUtils.writeToFile(buildImage(), target);
    }

    /**
     * Holds header values read in this order: 4 magic chars, 4 version chars, the checksum int, a
     * 20-byte signature, then twenty ints from the file size field through the data offset, which
     * makes 112 bytes in all.
     */
    public static class Header {
        public final static String headerText      = StringDecryptor.decode("", "");
        public final static String headerTextExtra = StringDecryptor.decode("", "");
        public final        byte[] signature      = new byte[20];
        public final        String magic;
        public final        String version;
        public final        int    checksum;
        public final        int    fileSizeField;
        public final        int    headerSize;
        public final        int    endianTag;
        public final        int    linkSize;
        public final        int    linkOff;
        public final        int    mapOff;
        public final        int    stringIdsSize;
        public final        int    stringIdsOff;
        public final        int    typeIdsSize;
        public final        int    typeIdsOff;
        public final        int    protoIdsSize;
        public final        int    protoIdsOff;
        public final        int    fieldIdsSize;
        public final        int    fieldIdsOff;
        public final        int    methodIdsSize;
        public final        int    methodIdsOff;
        public final        int    classDefsSize;
        public final        int    classDefsOff;
        public final        int    dataSize;
        public final        int    dataOff;
        /**
         * True when the magic equals the first accepted value. In that case the version check is
         * skipped and DexRewriter takes the size as dataOff + dataSize.
         */
        public final        boolean sizeFromDataSection;
        public final        char[]  magicBytes   = new char[4];
        public final        char[]  versionBytes = new char[4];

        public Header(DexReader reader) throws IOException {
            reader.readChars(this.magicBytes);
            // trim drops any char up to U+0020 at either end, so the comparisons below see only
            // the inner text.
            this.magic = new String(this.magicBytes).trim();
            sizeFromDataSection = magic.equals(StringDecryptor.decode("", ""));
            // Two magic values are accepted, and anything else throws with the magic in the
            // message.
            if (!magic.equals(StringDecryptor.decode("", "")) && !sizeFromDataSection) {
                throw new IOException(String.format(StringDecryptor.decode("", ""), magic));
            }
            reader.readChars(this.versionBytes);
            this.version = new String(this.versionBytes).trim();
            // The version is compared as a string, character by character, against a decoded
            // minimum. Lower versions throw unless sizeFromDataSection is set.
            if (!sizeFromDataSection && this.version.compareTo(StringDecryptor.decode("", "")) < 0) {
                throw new IOException(String.format(StringDecryptor.decode("", ""), this.version));
            }
            this.checksum = reader.readInt();
            reader.readBytes(this.signature);
            this.fileSizeField = reader.readInt();
            this.headerSize = reader.readInt();
            this.endianTag = reader.readInt();
            this.linkSize = reader.readInt();
            this.linkOff = reader.readInt();
            this.mapOff = reader.readInt();
            this.stringIdsSize = reader.readInt();
            this.stringIdsOff = reader.readInt();
            this.typeIdsSize = reader.readInt();
            this.typeIdsOff = reader.readInt();
            this.protoIdsSize = reader.readInt();
            this.protoIdsOff = reader.readInt();
            this.fieldIdsSize = reader.readInt();
            this.fieldIdsOff = reader.readInt();
            this.methodIdsSize = reader.readInt();
            this.methodIdsOff = reader.readInt();
            this.classDefsSize = reader.readInt();
            this.classDefsOff = reader.readInt();
            this.dataSize = reader.readInt();
            this.dataOff = reader.readInt();
        }
    }
}
