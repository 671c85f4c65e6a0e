/*
 * Runs one request-response exchange through the current StreamSource when the timer checks it.
 * check opens the path and slot, writes the serialized payload, then reads one encoded reply frame
 * per payload entry and dispatches each through ObjectTypeRegistry before closing. It returns true
 * only after that full exchange; a failed open or any exception gives false.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public class DataTransferTask extends CooldownTimer {
	StreamSource connection;
	String path;
	int slot;
	short[] payload;

	public DataTransferTask(int id, short fps, String path, int slot, short[] payload) {
		super(id, fps);
		this.path = path;
		this.slot = slot;
		this.payload = payload;
	}

	@Override
	public boolean check() {
		this.connection = StreamSource.current();

		boolean opened = this.connection.open(this.path, this.slot);

        try {
            if (opened) {
                OutputStream output;
				InputStream input;
				byte[] buffer;

                output = this.connection.openOutput();
                input = this.connection.openInput();
                buffer = ObjectTypeRegistry.getInstance().serialize(this.payload);
                output.write(buffer, 0, buffer.length);
                // one response frame is read back per requested entry
                for (int i = 0; i < this.payload.length; ++i) {
                    byte[] k = DataReader.readEncodedBytesFrom(input);
                    DataReader pdu = new DataReader(k);
                    ObjectTypeRegistry.getInstance().dispatch(pdu);
                }
                this.connection.close();
                System.out.println(" over -------------");

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


		return false;
	}

	@Override
	public void onFinish() {
		// Uses the connection stored by check, so check must have run first.
		this.connection.close();
	}

}
