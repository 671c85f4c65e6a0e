/*
 * Holds a guarded nested script. readFrom loads the condition operands chosen by bits of
 * conditionMask, an action type and a nested ScriptContext. run evaluates every enabled condition
 * and, when all of them hold and actionType is 0, executes the nested script.
 */
package unnamed;

public class ConditionalAction2 {
   public short varIndexA;
   public short varIndexB;
   public short counterIndex;
   public int threshold;
   public byte slotIndex;
   public byte conditionMask;
   public byte actionType = 0;
   public ScriptContext nestedAction = new ScriptContext();

   public void readFrom(DataReader r) {
      // The mask bits decide which fields follow in the stream: 1 is varIndexA, 2 is varIndexB, 4
      // is counterIndex plus an int threshold, and 8 is slotIndex. Fields whose bit is clear are
      // not read. Example: mask 5 reads a short, then a short and an int.
      this.conditionMask = r.readNextByte();
      if((this.conditionMask & 1) != 0) {
         this.varIndexA = r.readShort();
      }

      if((this.conditionMask & 2) != 0) {
         this.varIndexB = r.readShort();
      }

      if((this.conditionMask & 4) != 0) {
         this.counterIndex = r.readShort();
         this.threshold = r.readInt();
      }

      if((this.conditionMask & 8) != 0) {
         this.slotIndex = r.readNextByte();
      }

      this.actionType = r.readNextByte();
      this.nestedAction = new ScriptContext();
      this.nestedAction.read(r);
   }

   public boolean checkConditions(LevelData level, ActorDef actor) {
      boolean result = true;
      // A zero mask always passes. Otherwise the first failing test ends the check: the selected
      // level booleans must be true, the scale at counterIndex must be at least threshold, and the
      // actor flag at slotIndex must be set.
      if(this.conditionMask != 0) {
         if((this.conditionMask & 1) != 0 && !level.boolValues[this.varIndexA]) {
            result = false;
         } else if((this.conditionMask & 2) != 0 && !level.boolValues[this.varIndexB]) {
            result = false;
         } else if((this.conditionMask & 4) != 0 && level.getScale(this.counterIndex) < this.threshold) {
            result = false;
         } else if((this.conditionMask & 8) != 0 && !actor.flags[this.slotIndex]) {
            result = false;
         }
      }

      return result;
   }

   public void run(LevelData targetLevel, ActorDef actor) {
      int ok = 0;
      if(this.checkConditions(targetLevel, actor)) {
         // Only actionType 0 lets the nested script run; any other value does nothing.
         switch(actionType) {
         case 0:
            ok = 1;
            break;
         default:
            ok = 0;
         }

         if(ok != 0) {
            // The nested script gets a null callback, so no continuation is handed to it from
            // here.
            this.nestedAction.execute(targetLevel, actor, (ScriptContext)null);
         }
      }
   }
}
