/*
 * Script condition that reads a comparison byte, a variable index and an expected value, then
 * tests the variable's current value against the expected one through GameFlags.
 */
package unnamed;

public class ConditionalVariableCheck extends ConditionalAction {
	public byte comparison;
	public short variableIndex;
	public short expectedValue;
	
	public String label;
	public ConditionalVariableCheck(){
		comparison=0;
		label="<空>";
	}
	@Override
	public void readCondition(DataReader dataReader) {
		comparison=dataReader.readNextByte();
		variableIndex= dataReader.readShort();
		expectedValue= dataReader.readShort();
		
	}
	@Override
	public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext callback){
		
		// The float from getScale is truncated toward zero, so 2.9 is tested as 2.
		int varScale = (int)levelData.getScale(variableIndex);
		return GameFlags.isEnabledIn(varScale,expectedValue);
		
		
	}
	

}
