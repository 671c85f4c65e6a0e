/*
 * Abstract stream provider: open calls doOpen only when nothing is open or the path or version
 * changed, and caches the result.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamSource {
    boolean opened = false;
    public String path;
    public int version;

    public static StreamSource current() {
        return GraphicsFactory.getInstance().createStreamSource();
    }

    protected abstract boolean doOpen();

    public boolean open(String path, int version) {
        if (!(this.opened) || (!path.equals(this.path)) || (this.version != version)) {
            // Path and version are stored before doOpen, so a failed open still records them and
            // the next call tries again.
            this.path = path;
            this.version = version;

            this.opened = doOpen();
        }
        return this.opened;
    }

    public abstract InputStream openInput();

    public abstract OutputStream openOutput();

    public abstract void close();
}
