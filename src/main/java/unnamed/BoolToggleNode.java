/*
 * Script action that sets the owner's render group state to the negation of the stored flag, skips
 * the change when the owner or the group is null, and always advances.
 */
package unnamed;

public class BoolToggleNode extends Action {
   public boolean inverted;

   @Override
   public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
      SceneNode2 sprite = actor.getOwner();
      if(sprite != null) {
         Body s = sprite.getRenderGroup();
         if(s != null) {
            s.setState(!this.inverted);
         }
      }

      callback.advance();
   }

   @Override
   public void read(DataReader reader) {
      this.inverted = reader.readBoolean();
   }
}
