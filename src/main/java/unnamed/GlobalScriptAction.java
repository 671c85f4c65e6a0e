package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Condition that reads flags, two slot indices and a list of action factories, then on evaluation
 * opens a StreamSource connection, sends a request naming global.bin followed by a DataBuilder
 * packet, and reads two framed replies. A type 1 reply loads sprites into levelData and a type 10
 * reply sets the shared start time. It returns true only when the connection opens and the whole
 * exchange finishes without an exception.
 */
public class GlobalScriptAction extends ConditionalAction {
    public short scriptId;
    public short timeout;
    public byte flags = 0;
    public ActionFactory[] factories = new ActionFactory[0];

    @Override
    public void readCondition(DataReader dataReader) {
        // Read order is flags byte, scriptId, timeout, then a factory count and that many
        // factories.
        this.flags = dataReader.readNextByte();
        this.scriptId = dataReader.readShort();
        this.timeout = dataReader.readShort();
        short count = dataReader.readShort();
        this.factories = new ActionFactory[count];
        for (int i = 0; i < count; i++) {
            this.factories[i] = ActionFactory.read(dataReader);
        }
    }

    @Override
    public boolean evaluate(LevelData levelData, ActorDef actor, ScriptContext callback) {
        boolean result = false;
        StreamSource source = StreamSource.current();
        // The target comes from the label at index timeout and the scale at index scriptId
        // truncated to int; if open fails, nothing is sent and the result is false.
        if (source.open(levelData.getLabel(this.timeout), (int) levelData.getScale(this.scriptId))) {
            OutputStream outputStream = source.openOutput();
            try {
                StringDataCommand command = new StringDataCommand();
                command.setData("global.bin", (byte) 0, -1);
                ByteWriter.writeBytes(outputStream, command.toBytes());
                ByteWriter.writeBytes(outputStream, new DataBuilder().createPacket());
                InputStream inputStream = source.openInput();
                // two reply frames are expected
                for (int i = 0; i < 2; i++) {
                    // Each reply is one encoded frame whose first short gives its packet type.
                    byte[] frame = DataReader.readEncodedBytesFrom(inputStream);
                    DataReader reader = new DataReader(frame);
                    short packetType = reader.readShort();
                    // An unknown type is only printed, and still counts as one of the two frames.
                    switch (packetType) {
                        case 1:
                            // One byte is skipped before the length-prefixed payload, which is
                            // then parsed as sprite data with its own reader.
                            reader.readNextByte();
                            byte[] payload = reader.readByteArray();
                            levelData.readSprites(new DataReader(payload));
                            break;
                        case 10:
                            long startTime = reader.readLong();
                            // Stored on the LevelData singleton, not on the levelData argument.
                            LevelData.getInstance().startTime = startTime;
                            break;
                        default:
                            System.out.println("error:" + packetType);
                            break;
                    }
                }
                // Reached only when both frames were read; any exception skips it and returns
                // false.
                source.close();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(" 22-------------");
                return result;
            }
            System.out.println(" 11-------------");
            result = true;
            return result;
        }
        System.out.println(" 22-------------");
        return result;
    }
}
