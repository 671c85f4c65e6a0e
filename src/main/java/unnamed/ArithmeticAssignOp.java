/*
 * Script action that updates one timer of the LevelData singleton from another timer. It reads
 * both, then adds, subtracts or copies according to opType, writes the target back and advances
 * the script.
 */
package unnamed;

public class ArithmeticAssignOp extends Action {
   public int targetIndex;
   public int sourceIndex;
   public int extra;
   public int opType;

   @Override
   public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
      System.out.println("this is operatTime and time");
      long target = LevelData.getInstance().getTimer(this.targetIndex);
      long source = LevelData.getInstance().getTimer(this.sourceIndex);
      System.out.println("\u52a0\u51cf\u4ee3\u5165\u8fd0\u7b971:" + this.targetIndex + " " + this.sourceIndex + " " + target + " " + source + " " + this.opType);
      // opType 0 adds, 1 subtracts and 2 overwrites; any other value leaves target as read, so the
      // write-back stores it unchanged. Example: target 500, source 200 and opType 1 give 300.
      switch(this.opType) {
      case 0:
         target += source;
         break;
      case 1:
         target -= source;
         break;
      case 2:
         target = source;
      }

      LevelData.getInstance().setTimer(this.targetIndex, target);
      System.out.println("\u52a0\u51cf\u4ee3\u5165\u8fd0\u7b972:" + this.targetIndex + " " + this.sourceIndex + " " + target + " " + source + " " + this.opType);
      callback.advance();
   }

   @Override
   public void read(DataReader reader) {
      // The stream order is opType, target index, source index and then a fourth short that
      // execute never reads.
      this.opType = reader.readShort();
      this.targetIndex = reader.readShort();
      this.sourceIndex = reader.readShort();
      this.extra = reader.readShort();
   }
}
