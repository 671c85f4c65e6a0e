/*
 * Global game settings kept in static fields: load fills them in one fixed stream order, and many
 * of the short fields are not values but indices into LevelData's scale table or boolean array.
 * The getters, setters, take and is methods go through LevelData.getInstance() with those indices,
 * so load must run before them and LevelData must hold entries at each index. The four font parts
 * are built from LevelData text meshes on first request and then cached in the static fields.
 */
package unnamed;

public class GameConfig {
    public static ActorPart fontA;
    public static ActorPart fontB;
    public static ActorPart fontC;
    public static ActorPart fontD;
    /**
     * Null until load runs; load replaces the array on each call.
     */
    public static CameraConfig[] cameraConfigs;

    public static GameSettings[] settings;
    public static boolean debugEnabled = false;
    public static float yawGain = 0.0f;
    public static float bounceRetain = 0.8f;
    public static float unitSize = 20.0f;
    /**
     * Derived from unitSize: with the default 20 this is 0.05, and load recomputes it after
     * reading a new unitSize.
     */
    public static float worldScale = 1.0f / unitSize;
    public static float lateralLimit = 330.0f;
    public static float baseScale = 0.0f;
    public static float laneOffset = 50.0f;
    public static float maxSpeed = 100.0f;
    public static int frameRate = 75;
    public static int levelCount = 1;
    public static int timeLimit = 500000;

    /**
     * These shorts are zero until load; most are passed to LevelData as slot indices by the
     * methods below.
     */
    public static short spawnCount = 0;
    public static short spawnDelay = 0;
    public static short hitPoints = 0;
    public static short shieldTime = 0;
    public static short ammoCount = 0;
    public static short reloadTime = 0;
    public static short bonusPoints = 0;
    public static short scaleG = 0;
    public static short scaleF = 0;
    public static short counterJ = 0;
    public static short counterK = 0;
    public static short counterL = 0;
    public static short counterM = 0;
    public static short stageBonus = 0;
    public static short comboMax = 0;

    public static short powerLevel = 0;
    public static short shortH = 0;
    public static short sceneTarget = 0;
    public static short scaleTarget = 0;
    public static short counterN = 0;
    public static short flagE = 0;
    public static short slotJ = 0;
    public static short slotK = 0;
    public static short flagL = 0;
    public static short flagM = 0;
    public static short extraCount = 0;
    public static short extraIndex = 0;
    public static short fontMeshA = 0;

    public static short fontMeshB = 0;
    public static short fontMeshC = 0;
    public static short fontMeshD = 0;
    public static short slotT = 0;
    public static short slotU = 0;
    public static float targetA = 0.0f;
    public static float targetB = 0.0f;
    public static float weightA = 0.5f;
    public static float weightB = 0.5f;
    public static short slotZ = 0;
    public static short slotAa = 0;
    public static short slotAb = 0;
    public static short slotAc = 0;

    public static short slotAd = 0;
    public static short slotAe = 0;
    public static short slotAf = 0;
    public static short slotAg = 0;
    public static short slotAh = 0;
    public static short flagAi = 0;
    public static short flagAj = 0;
    public static short flagAk = 0;
    public static short flagAl = 0;
    public static short flagAm = 0;
    public static short flagAn = 0;
    public static short cameraPanXKey = 0;
    public static short cameraPanYKey = 0;
    public static short cameraPanZKey = 0;

    public static short followDistanceKey = 0;
    public static short followHeightKey = 0;
    public static short followLagKey = 0;
    public static short slotAu = 0;
    public static short cameraTourKey = 0;
    public static short slotAw = 0;
    public static short slotAx = 0;
    public static short slotAy = 0;
    public static short slotAz = 0;
    public static short slotAA = 0;
    public static short slotAB = 0;
    public static short secondsTable = 0;
    public static short hundredthsTable = 0;
    public static short slotAE = 0;
    public static short slotAF = 0;
    public static short slotAG = 0;
    public static short slotAH = 0;
    public static short slotAI = 0;
    public static short slotAJ = 0;
    public static short slotAK = 0;
    public static short slotAL = 0;
    public static short slotAM = 0;

    /**
     * Builds the part only once: later calls return the cached part even if fontMeshA or LevelData
     * changes afterwards.
     */
    public static ActorPart getFontA() {

        if (fontA == null) {
            // fontMeshA is read by load, so calling this before load uses text entry 0.
            Mesh mesh = LevelData.getInstance().getText(fontMeshA);
            mesh.sprite = VertexFormat.ofPositionTextureT(mesh.getMaterial());
            fontA = new ActorPart(mesh);
            fontA.setFlag(2048, true);
        }
        return fontA;
    }

    /**
     * Stores the value into the LevelData scale slot whose index is scaleTarget.
     */
    public static void setScaleTarget(float value) {
        LevelData.getInstance().setScale(scaleTarget, value);
    }

    /**
     * The int is stored through setScale in the slot named by sceneTarget, the same way as the
     * float setter above.
     */
    public static void setSceneTarget(int value) {
        LevelData.getInstance().setScale(sceneTarget, value);
    }

    /**
     * Every read consumes the stream in sequence, so the order of these statements must match the
     * data exactly; moving one line shifts every value after it.
     */
    public static void load(DataReader dataReader) {
        int index = 0;
        unitSize = dataReader.readFloat();
        worldScale = 1.0f / unitSize;
        // Half of the read width in units: a read of 660 with unitSize 20 gives 16.5.
        lateralLimit = dataReader.readFloat() * 0.5f / unitSize;
        baseScale = dataReader.readFloat();
        laneOffset = dataReader.readFloat();
        maxSpeed = dataReader.readFloat();
        frameRate = dataReader.readInt();
        levelCount = dataReader.readInt();
        timeLimit = dataReader.readInt();
        spawnCount = dataReader.readShort();
        spawnDelay = dataReader.readShort();
        hitPoints = dataReader.readShort();
        shieldTime = dataReader.readShort();
        ammoCount = dataReader.readShort();
        reloadTime = dataReader.readShort();
        bonusPoints = dataReader.readShort();
        scaleG = dataReader.readShort();
        scaleF = dataReader.readShort();
        counterJ = dataReader.readShort();
        counterK = dataReader.readShort();
        counterL = dataReader.readShort();
        counterM = dataReader.readShort();
        stageBonus = dataReader.readShort();
        comboMax = dataReader.readShort();
        // counterN comes here in the stream, between comboMax and powerLevel, not in its
        // declaration position.
        counterN = dataReader.readShort();
        powerLevel = dataReader.readShort();
        shortH = dataReader.readShort();
        sceneTarget = dataReader.readShort();
        scaleTarget = dataReader.readShort();
        flagE = dataReader.readShort();
        slotJ = dataReader.readShort();
        slotK = dataReader.readShort();
        flagL = dataReader.readShort();
        flagM = dataReader.readShort();
        // A count of zero gives an empty array; a negative count makes the array creation throw.
        short cameraCount = dataReader.readShort();
        cameraConfigs = new CameraConfig[cameraCount];
        for (int i = 0; i < cameraCount; i++) {
            cameraConfigs[i] = new CameraConfig();
            cameraConfigs[i].readFrom(dataReader);
        }
        // Same count-then-records pattern as the cameras, each GameSettings reading its own fields
        // in turn.
        short settingsCount = dataReader.readShort();
        settings = new GameSettings[settingsCount];
        while (index < settingsCount) {
            settings[index] = new GameSettings();
            settings[index].read(dataReader);
            index++;
        }
        extraCount = dataReader.readShort();
        // fontMeshA sits between extraCount and extraIndex, away from the other three font mesh
        // indices read later.
        fontMeshA = dataReader.readShort();
        extraIndex = dataReader.readShort();
        targetA = dataReader.readFloat();
        targetB = dataReader.readFloat();
        weightA = dataReader.readFloat();
        weightB = dataReader.readFloat();
        slotT = dataReader.readShort();
        slotU = dataReader.readShort();
        slotZ = dataReader.readShort();
        slotAa = dataReader.readShort();
        slotAb = dataReader.readShort();
        slotAc = dataReader.readShort();
        slotAd = dataReader.readShort();
        slotAe = dataReader.readShort();
        slotAf = dataReader.readShort();
        slotAg = dataReader.readShort();
        slotAh = dataReader.readShort();
        flagAi = dataReader.readShort();
        flagAj = dataReader.readShort();
        flagAk = dataReader.readShort();
        flagAl = dataReader.readShort();
        flagAm = dataReader.readShort();
        // yawGain and bounceRetain sit in the middle of the slot block in the stream.
        yawGain = dataReader.readFloat();
        bounceRetain = dataReader.readFloat();
        flagAn = dataReader.readShort();
        // fontMeshB to fontMeshD follow flagAn, after the two floats.
        fontMeshB = dataReader.readShort();
        fontMeshC = dataReader.readShort();
        fontMeshD = dataReader.readShort();
        cameraPanXKey = dataReader.readShort();
        cameraPanYKey = dataReader.readShort();
        cameraPanZKey = dataReader.readShort();
        followDistanceKey = dataReader.readShort();
        followHeightKey = dataReader.readShort();
        followLagKey = dataReader.readShort();
        slotAu = dataReader.readShort();
        cameraTourKey = dataReader.readShort();
        slotAw = dataReader.readShort();
        slotAx = dataReader.readShort();
        slotAy = dataReader.readShort();
        slotAz = dataReader.readShort();
        slotAA = dataReader.readShort();
        slotAB = dataReader.readShort();
        secondsTable = dataReader.readShort();
        hundredthsTable = dataReader.readShort();
        slotAE = dataReader.readShort();
        slotAF = dataReader.readShort();
        slotAG = dataReader.readShort();
        slotAH = dataReader.readShort();
        slotAI = dataReader.readShort();
        slotAJ = dataReader.readShort();
        slotAK = dataReader.readShort();
        slotAL = dataReader.readShort();
        slotAM = dataReader.readShort();
    }

    /**
     * Writes the value into the scale slot indexed by powerLevel.
     */
    public static void setPowerLevel(short value) {
        LevelData.getInstance().setScale(powerLevel, value);
    }

    /**
     * Writes straight into LevelData's boolean array; an index outside it throws.
     */
    public static void setFlagL(boolean value) {
        LevelData.getInstance().boolValues[flagL] = value;
    }

    public static ActorPart getFontB() {

        if (fontB == null) {
            Mesh mesh = LevelData.getInstance().getText(fontMeshB);
            mesh.sprite = VertexFormat.ofPositionTextureT(mesh.getMaterial());
            fontB = new ActorPart(mesh);
            fontB.setFlag(2048, true);
        }
        return fontB;
    }

    /**
     * Stores the value in the scale slot indexed by slotAh.
     */
    public static void setCollisionType(int value) {
        LevelData.getInstance().setScale(slotAh, value);
    }

    public static void setFlagAi(boolean value) {
        LevelData.getInstance().boolValues[flagAi] = value;
    }

    public static ActorPart getFontC() {

        if (fontC == null) {
            Mesh mesh = LevelData.getInstance().getText(fontMeshC);
            mesh.sprite = VertexFormat.ofPositionTextureT(mesh.getMaterial());
            fontC = new ActorPart(mesh);
            fontC.setFlag(2048, true);
        }
        return fontC;
    }

    public static void setFlagAj(boolean value) {
        LevelData.getInstance().boolValues[flagAj] = value;
    }

    public static ActorPart getFontD() {

        if (fontD == null) {
            Mesh mesh = LevelData.getInstance().getText(fontMeshD);
            mesh.sprite = VertexFormat.ofPositionTextureT(mesh.getMaterial());
            fontD = new ActorPart(mesh);
            fontD.setFlag(2048, true);
        }
        return fontD;
    }

    public static void setFlagAk(boolean value) {
        LevelData.getInstance().boolValues[flagAk] = value;
    }

    /**
     * Reads the boolean at index flagE from LevelData.
     */
    public static boolean isFlagE() {
        return LevelData.getInstance().boolValues[flagE];
    }

    public static float getScaleF() {
        return LevelData.getInstance().getScale(scaleF);
    }

    public static float getScaleG() {
        return LevelData.getInstance().getScale(scaleG);
    }

    /**
     * The stored float is truncated to int and then to short: 3.7 yields 3.
     */
    public static short getTotalLaps() {
        return (short) ((int) LevelData.getInstance().getScale(shortH));
    }

    /**
     * Returns the inverse of the flagM entry, so a false entry means enabled.
     */
    public static boolean isEnabledI() {
        return !LevelData.getInstance().boolValues[flagM];
    }

    // the take methods return the counter and reset it to zero
    public static int takeCounterJ() {
        // The cast truncates toward zero, so a stored 0.5 reads as 0 and is left in place, while
        // 2.9 returns 2 and clears the slot.
        int value = (int) LevelData.getInstance().getScale(counterJ);
        if (value != 0) {
            LevelData.getInstance().setScale(counterJ, 0.0f);
        }
        return value;
    }

    public static int takeCounterK() {
        // Same read-and-clear as takeCounterJ, for the counterK slot.
        int value = (int) LevelData.getInstance().getScale(counterK);
        if (value != 0) {
            LevelData.getInstance().setScale(counterK, 0.0f);
        }
        return value;
    }

    public static int takeCounterL() {
        // Same read-and-clear, for the counterL slot.
        int value = (int) LevelData.getInstance().getScale(counterL);
        if (value != 0) {
            LevelData.getInstance().setScale(counterL, 0.0f);
        }
        return value;
    }

    public static int takeCounterM() {
        // Same read-and-clear, for the counterM slot.
        int value = (int) LevelData.getInstance().getScale(counterM);
        if (value != 0) {
            LevelData.getInstance().setScale(counterM, 0.0f);
        }
        return value;
    }

    public static void incrementN() {
        // The current value is truncated before adding one, so 2.5 becomes 3.
        int value = (int) LevelData.getInstance().getScale(counterN);
        LevelData.getInstance().setScale(counterN, value + 1);
    }

    /**
     * Reads the entry at index flagAl.
     */
    public static boolean isFlagO() {
        return LevelData.getInstance().boolValues[flagAl];
    }

    /**
     * Reads the entry at index flagAm.
     */
    public static boolean isFlagP() {
        return LevelData.getInstance().boolValues[flagAm];
    }

    /**
     * Reads the entry at index flagAn.
     */
    public static boolean isFlagQ() {
        return LevelData.getInstance().boolValues[flagAn];
    }

    /**
     * Reads the entry at index slotJ.
     */
    public static boolean isButtonSteering() {
        return LevelData.getInstance().boolValues[slotJ];
    }

    /**
     * Reads the entry at index slotK.
     */
    public static boolean isOpponentSmokeHidden() {
        return LevelData.getInstance().boolValues[slotK];
    }
}
