/*
 * Script action that evaluates its binding against the actor's owner to get an index, stores an
 * empty string at that index in the level singleton's labels, and advances.
 */
package unnamed;

public class ClearStringAction extends Action {
   public ParameterBinding lookup;

   @Override
   public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
      short index = (short)this.lookup.evaluate(actor.owner);
      LevelData.getInstance().labels[index] = "";
      callback.advance();
   }

   @Override
   public void read(DataReader reader) {
      this.lookup = new ParameterBinding();
      this.lookup.readFrom(reader);
   }
}
