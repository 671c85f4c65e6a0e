/*
 * Script action that reads label indices, scale slots and three section flags from the stream,
 * then forwards label text and scale values to PlatformApi. It can send a single text, a key-value
 * pair, and a record made of an event name with up to five name-value params. Labels come from the
 * shared LevelData instance, while scale values come from the ld argument. The sections run in the
 * order text, pair, record, and the script is advanced afterwards whatever the flags are.
 */
package unnamed;

public class AnalyticsEventCommand extends Action
{
    public int eventKey;
    public int valueKey;
    public int valueSlot;
    public int paramKey0;
    public int paramSlot0;
    /**
     * A non-zero id both marks the param as present and selects the scale slot whose value becomes
     * the param value.
     */
    public short paramId0;
    public int paramKey1;
    public short paramId1;
    public int paramSlot1;
    public short paramId2;
    public int paramKey2;
    public short paramId3;
    public int paramKey3;
    public short paramId4;
    public byte type = 0;
    public boolean hasEvent = false;
    public boolean hasValue = false;
    public boolean hasParams = false;

    /**
     * Each section runs only when its read flag is set. A param whose id is 0 passes null name and
     * value. The first param takes its label from paramSlot0, and the third takes its label from
     * paramSlot1.
     */
    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        String eventText;
        String valueKeyText;
        String valueText;
        if (hasEvent)
        {
            eventText = LevelData.getInstance().labels[eventKey];
            PlatformApi.getInstance().showText(eventText);
        }
        if (hasValue)
        {
            valueKeyText = LevelData.getInstance().labels[valueKey];
            // valueKey picks the label used as the key, while valueSlot picks the scale slot whose
            // value, turned to text by String.valueOf, is the value.
            valueText = String.valueOf(ld.getScale(valueSlot));
            PlatformApi.getInstance().showPair(valueKeyText, valueText);
        }

        if (hasParams)
        {
            // The event name is looked up whenever params are enabled, even if all five param ids
            // are 0.
            String eventName = LevelData.getInstance().labels[paramKey0];
            // first event not empty
            String firstNameText;
            String firstIdText;
            if (paramId0 != 0)
            {
                firstNameText = LevelData.getInstance().labels[paramSlot0];
                firstIdText = String.valueOf(ld.getScale(paramId0));
            }
            else
            {
                firstNameText = null;
                firstIdText = null;
            }
            // second event not empty
            String secondNameText;
            String secondIdText;
            if (paramId1 != 0)
            {
                // The second, fourth and fifth params take their labels from paramKey1, paramKey2
                // and paramKey3.
                secondNameText = LevelData.getInstance().labels[paramKey1];
                secondIdText = String.valueOf(ld.getScale(paramId1));
            }
            else
            {
                secondNameText = null;
                secondIdText = null;
            }

            // third event not empty
            String thirdNameText;
            String thirdIdText;
            if (paramId2 != 0)
            {
                thirdNameText = LevelData.getInstance().labels[paramSlot1];
                thirdIdText = String.valueOf(ld.getScale(paramId2));
            }
            else
            {
                thirdNameText = null;
                thirdIdText = null;
            }
            // fourth event not empty
            String fourthNameText;
            String fourthIdText;
            if (paramId3 != 0)
            {
                fourthNameText = LevelData.getInstance().labels[paramKey2];
                fourthIdText = String.valueOf(ld.getScale(paramId3));
            }
            else
            {
                fourthNameText = null;
                fourthIdText = null;
            }

            String fifthNameText;
            String fifthIdText;

            if (paramId4 != 0)
            {
                fifthNameText = LevelData.getInstance().labels[paramKey3];
                fifthIdText = String.valueOf(ld.getScale(paramId4));
            }
            else
            {
                fifthNameText = null;
                fifthIdText = null;
            }
            // Eleven arguments in fixed order: the event name, then the name and value of params
            // one to five.
            PlatformApi.getInstance().showRecord(eventName, firstNameText,
                    firstIdText, secondNameText, secondIdText, thirdNameText,
                    thirdIdText, fourthNameText, fourthIdText, fifthNameText, fifthIdText);
        }
        // Advancing outside every flag check lets the script continue even when all three sections
        // are off.
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        // Stream order differs from field order: type byte, four ints, the three flags, then
        // paramSlot0 and paramId0, then alternating int label indices and short ids. Changing this
        // order misaligns every later read.
        this.type = reader.readNextByte();
        this.eventKey = reader.readInt();
        this.valueKey = reader.readInt();
        this.valueSlot = reader.readInt();
        this.paramKey0 = reader.readInt();
        
        this.hasEvent = reader.readBoolean();
        this.hasValue = reader.readBoolean();
        this.hasParams = reader.readBoolean();
        this.paramSlot0 = reader.readInt();
        this.paramId0 = reader.readShort();
        this.paramKey1 = reader.readInt();
        this.paramId1 = reader.readShort();
        this.paramSlot1 = reader.readInt();
        this.paramId2 = reader.readShort();
        this.paramKey2 = reader.readInt();
        this.paramId3 = reader.readShort();
        this.paramKey3 = reader.readInt();
        this.paramId4 = reader.readShort();
    }

}
