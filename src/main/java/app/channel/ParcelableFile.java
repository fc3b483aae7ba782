/*
 * Persists a subclass's state to a file as one marshalled Parcel whose first int is the subclass
 * version, followed by whatever writePayload writes. load reads the whole file back and passes the
 * rest to readPayload along with that version, so both payload methods must handle fields in the
 * same order. Errors are printed rather than thrown, and a missing file is skipped silently.
 */
package app.channel;

import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import app.crypto.StringDecryptor;

/**
parcel处理
 */
public abstract class ParcelableFile {

    @Nullable
    public final File file;

    public ParcelableFile(@Nullable File file) {
        this.file = file;
    }

    @Nullable
    public final File getFile() {
        return file;
    }

    public abstract int getVersion();

    public abstract void readPayload(@Nullable Parcel parcel, int version);

    public abstract void writePayload(@Nullable Parcel parcel);

    /**
     * Writes the version and payload to the file.
     */
    public final void save() {

        Parcel parcel = Parcel.obtain();
        try {
            // The version goes first because load reads it with readInt before handing the parcel
            // on.
            parcel.writeInt(getVersion());
            writePayload(parcel);

            FileOutputStream stream = new FileOutputStream(file);
            stream.write(parcel.marshall());
            stream.close();
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads the file and hands its payload and version to readPayload.
     */
    public final void load() {

        if (file == null) return;

        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream stream = new FileInputStream(file);
            final int size = (int) file.length();
            byte[] data = new byte[size];
            int read = stream.read(data);
            stream.close();
            // A single read must fill the buffer; a shorter read is treated as a failure and
            // printed, and readPayload is then never called.
            if (read != size) {
                throw new IOException(StringDecryptor.stringFog("", ""));
            }

            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            readPayload(parcel, parcel.readInt());
        } catch (Exception e) {
            if ( !(e instanceof FileNotFoundException) ) {
                e.printStackTrace();
            }
        } finally {
            parcel.recycle();
        }
    }
}
