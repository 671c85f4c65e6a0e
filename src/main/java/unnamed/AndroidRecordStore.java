package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The record store on Android: the records of a named store are files in a folder of that name in
 * the app's private storage, one file per record id; resources are the APK's assets.
 */
public class AndroidRecordStore extends RecordStore {
    private final Context context;

    public AndroidRecordStore(Context context) {
        this.context = context;
    }

    /**
     * Engine paths start with "/" ("/world.bin"), asset names do not. A missing asset gives null.
     */
    @Override
    public InputStream openStream(String id) {
        try {
            // A leading slash is dropped: "/world.bin" opens the asset "world.bin".
            return context.getAssets().open(id.startsWith("/") ? id.substring(1) : id);
        } catch (IOException e) {
            return null;
        }
    }

    private File folder() {
        return new File(context.getFilesDir(), name);
    }

    @Override
    public void writeData(int id, byte[] data) {
        // The folder may already exist. If it cannot be made, the write fails below.
        folder().mkdirs();
        try {
            // Writing replaces the record's whole file.
            FileOutputStream out = new FileOutputStream(new File(folder(), String.valueOf(id)));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write errors are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Files need no opening step.
        return true;
    }

    @Override
    public boolean exists(int id) {
        return new File(folder(), String.valueOf(id)).exists();
    }

    /**
     * Returns null when the record was never written.
     */
    @Override
    public byte[] readBytes(int id) {
        try {
            return WidthData.readAll(new FileInputStream(new File(folder(), String.valueOf(id))));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void clear() {
        // Deletes only the records, not the folder. A missing folder gives null and nothing to
        // delete.
        File[] records = folder().listFiles();
        if (records != null) {
            for (int i = 0; i < records.length; i++) {
                records[i].delete();
            }
        }
    }
}
