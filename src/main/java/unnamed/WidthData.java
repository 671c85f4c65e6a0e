/*
 * Holds a resource path with flags for lazy opening. open hands out a stream only once and
 * remembers a resource that failed to open, and unload resets both flags and drops data. The
 * static helpers read a whole stream, or a named resource, into a byte array through ByteWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a resource path with lazy loading state and byte buffer.
 */
public class WidthData {
    public String path;
    public byte[] data;
    public boolean loaded = false;
    public boolean missing = false;

    public static WidthData of(String p) {
        WidthData ref = new WidthData();
        ref.path = p;
        return ref;
    }

    /**
     * Reads all bytes from stream and closes it.
     *
     * @return array of read bytes or null if some error occured
     */
    public static byte[] readAll(InputStream stream) {
        ByteWriter byteStream = new ByteWriter();

        try {
            byte[] bufferCache = new byte[1024];

            do {
                int bytesRead = stream.read(bufferCache, 0, 1024);
                // A full 1024-byte read is written whole, and a shorter positive read is written
                // as a slice before reading continues. A read of zero or end of stream closes the
                // stream and ends the loop.
                if (bytesRead != 1024) {
                    if (bytesRead > 0) {
                        byteStream.writeSlice(bufferCache, 0, bytesRead);
                        continue;
                    }
                    stream.close();
                    break;
                }

                byteStream.writeRawBytesChecked(bufferCache);
            } while (true);
        } catch (IOException e) {
            // On an I/O error the partial data is dropped and null is returned.
            e.printStackTrace();
            return null;
        }

        return byteStream.toByteArray();
    }

    public static byte[] loadBytes(String path) {
        InputStream stream = RecordStore.openResource(path);
        return stream == null ? null : readAll(stream);
    }

    public InputStream open() {
        InputStream stream = null;
        // After a successful open, later calls return null until unload clears loaded. After a
        // failed open, missing stops further attempts until unload.
        if (loaded != true) {
            if (missing != true) {
                stream = RecordStore.openResource(path);
                if (stream == null) {
                    missing = true;
                }
            }
            if (stream != null) {
                loaded = true;
            }
        }
        return stream;
    }

    public void unload() {
        loaded = false;
        missing = false;
        data = null;
    }
}
