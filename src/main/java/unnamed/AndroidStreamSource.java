package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The engine's stream link on Android: a socket to the host named by path, on port version.
 * A stream that cannot be had comes back null; the tasks catch the failure and report it.
 */
public class AndroidStreamSource extends StreamSource {
	Socket socket;

	@Override
	protected boolean doOpen() {
		// Closing first drops any socket left by an earlier open and clears opened, so reopening
		// never keeps two connections.
		close();
		try {
			// The connect blocks until it succeeds or fails; any IOException, an unknown host
			// included, ends as false.
			socket = new Socket(path, version);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public InputStream openInput() {
		try {
			return socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public OutputStream openOutput() {
		try {
			return socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void close() {
		opened = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}
}
