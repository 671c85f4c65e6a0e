package unnamed;

public class ActionNode extends Action
{
  @Override
  public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2)
  {
    // Steps the innermost TimedSequence on to its next index, then always continues the chain.
    TimedSequence.setNextIndexTop();
    callback2.advance();
  }

  @Override
  public void read(DataReader reader)
  {
  }
}
