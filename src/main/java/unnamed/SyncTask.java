/*
 * Timed task that syncs level sprite data over a stream. check first applies any locally saved
 * record, then opens the source and sends a request carrying the saved version plus a second
 * packet. It then reads exactly two reply packets. Opcode 10 sets the level start time; opcode 1
 * with status 0 replaces the sprites and saves the new version and data into the record. onFinish
 * closes the source that check obtained.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SyncTask extends CooldownTimer {
	StreamSource source;

	String path;

	int slot;

	public SyncTask(int trigger, short score, String message, int slot) {
		super(trigger, score);
		this.path = message;
		this.slot = slot;
	}

	@Override
	public boolean check() {
		source = StreamSource.current();
		SavedRecord record = new SavedRecord("globalnew");
		// Version stays -1 when nothing is saved, and that -1 is sent in the request.
		int version = -1;
		if (record.load()) {
			version = record.version;
			try {
				// A saved record that fails to parse only prints its error; the sync still goes
				// ahead.
				LevelData.getInstance().readSprites(new DataReader(record.data));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// When the source cannot be opened, check returns false before anything is written.
		if (!source.open(path, slot)) {
			return false;
		}
		try {
			OutputStream out = source.openOutput();
			InputStream in = source.openInput();
			StringDataCommand request = new StringDataCommand();
			request.setData("global", (byte) 0, version);
			ByteWriter.writeVarBytes(out, request.toBytes());
			System.out.println(" 1 ");
			DataBuilder builder = new DataBuilder();
			ByteWriter.writeVarBytes(out, builder.createPacket());
			System.out.println(" 2 ");
			// Two replies are read in whatever order they arrive; a null packet ends the check
			// with false.
			for (int i = 0; i < 2; i++) {
				byte[] packet = DataReader.readEncodedBytesFrom(in);
				if (packet == null) {
					return false;
				}
				DataReader reader = new DataReader(packet);
				short opcode = reader.readShort();
				System.out.println("cmd :" + opcode);
				switch (opcode) {
				case 10: {
					long syncTime = reader.readLong();
					LevelData.getInstance().startTime = syncTime;
					break;
				}
				case 1: {
					record.flags = reader.readNextByte();
					byte status = reader.readNextByte();
					System.out.println(reader.describe());
					System.out.println(status);
					if (status == 0) {
						// Version and data are stored only after the sprites are applied, so the
						// saved record matches what was loaded; a non-zero status saves nothing.
						record.version = reader.readInt();
						byte[] data = reader.readByteArray();
						LevelData.getInstance().readSprites(new DataReader(data));
						record.data = data;
						System.out.println(reader.position + " " + reader.buffer.length);
						record.save();
					}
					break;
				}
				default: {
					System.out.println("error:" + opcode);
					break;
				}
				}
			}
			source.close();
			System.out.println(" 11-------------");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onFinish() {
		source.close();
	}
}
