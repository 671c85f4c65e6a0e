/*
 * Script action that drags the actor's owner node: when enableSpecialTransform returns a matrix,
 * the touch drag delta computed from that matrix moves the node. The script always advances, and
 * the kind byte that read loads is not used by execute.
 */
package unnamed;

public class ByteOpNode extends Action {
   public byte kind = 0;

   @Override
   public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
      SceneNode2 sprite = actor.getOwner();
      if(sprite != null) {
         Matrix dragMatrix = sprite.enableSpecialTransform();
         if(dragMatrix != null) {
            Vector2f delta = TouchInput.getDragDelta(dragMatrix);
            sprite.translateBy(delta.x, delta.y);
         }
      }

      callback.advance();
   }

   @Override
   public void read(DataReader reader) {
      this.kind = reader.readNextByte();
   }
}
