package unnamed;

public class ActionNode extends Action
{
  @Override
  public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2)
  {
    // Resets TimedSequence state, then always continues the chain through the callback.
    TimedSequence.reset();
    callback2.advance();
  }

  @Override
  public void read(DataReader reader)
  {
  }
}
