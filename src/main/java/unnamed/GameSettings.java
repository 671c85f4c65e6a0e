/*
 * Holds tuning values with defaults and overwrites them from a reader in a fixed order that must
 * match the stored data.
 */
package unnamed;

public class GameSettings {
	
	public short extraA;
	public short extraB;
	public short extraC;
	public short baseColor;
	public short detailP;
	public short detailQ;
	public short detailR;
	public short detailS;
	public short detailT;
	public short detailU;
	public short detailV;
	public short detailW;
	public short detailX;
	public short detailY;
	public short detailZ;
	public float gravity = 5.4f;
	public float friction = 56.3f;
	public float drag = 1.2f;
	public int maxSpeed = 300;
	public int spawnDelay = 600;
	public int spawnLimit = 400;
	public int respawnTime = 400;
	public boolean loopEnabled = true;
	public int stageCount = 1;
	public int startLives = 5;
	public int scoreLimit = 1000;
	public int timeLimit = 500;
	public int bonusLimit = 600;
	public boolean hasExtras = false;

	public void read(DataReader reader) {
		gravity = reader.readFloat();
		friction = reader.readFloat();
		// The short color value sits between the friction and drag floats in the stream, not in
		// field order.
		baseColor = reader.readShort();
		drag = reader.readFloat();
		maxSpeed = reader.readInt();
		spawnDelay = reader.readInt();
		spawnLimit = reader.readInt();
		respawnTime = reader.readInt();
		loopEnabled = reader.readBoolean();
		stageCount = reader.readInt();
		startLives = reader.readInt();
		scoreLimit = reader.readInt();
		timeLimit = reader.readInt();
		bonusLimit = reader.readInt();
		hasExtras = reader.readBoolean();
		// Fourteen shorts follow only when the flag is set; otherwise the detail and extra fields
		// keep their earlier values, zero on a new object.
		if (hasExtras) {
		detailP = reader.readShort();
		detailQ = reader.readShort();
		detailR = reader.readShort();
		detailS = reader.readShort();
		detailT = reader.readShort();
		detailU = reader.readShort();
		detailV = reader.readShort();
		detailW = reader.readShort();
		detailX = reader.readShort();
		detailY = reader.readShort();
		detailZ = reader.readShort();
		// The three extra values come after all eleven detail values.
		extraA = reader.readShort();
		extraB = reader.readShort();
		extraC = reader.readShort();
		}
	}

}
