/*
 * Script condition that compares two level values under a relational opcode, fetching each with
 * getTimer by the indices leftVar and rightVar. readCondition fills the fields from the stream;
 * evaluate fetches both values, logs them and returns the result of compareValues.
 */
package unnamed;

public class CompareCondition2 extends ConditionalAction {
	public int leftVar;
	public int opCode;
	public int rightVar;
	public int argument;

	public CompareCondition2() {
		argument = 0;
	}

	/**
	 * Returns whether a op c holds, where op 0 is >=, 1 is <=, 2 is >, 3 is <, 4 is == and 5 is
	 * !=; any other code gives false. For a = 3 and c = 5, op 0 returns false and op 1 returns
	 * true.
	 */
	public boolean compareValues(long a, int b, long c) {
		boolean ret = true;
        switch (b) {
        case 0:
            System.out.println("a:" + a + "  b:" + c);
            if (a < c)
                ret = false;
            break;
        case 1:
            if (a > c)
                ret = false;
            break;
        case 2:
            if (a <= c)
                ret = false;
            break;
        case 3:
            if (a >= c)
                ret = false;
            break;
        case 4:
            if (a != c)
                ret = false;
            break;
        case 5:
            if (a == c)
                ret = false;
            break;
        default:
            ret = false;
            break;
        }
		return ret;
	}

	@Override
	public void readCondition(DataReader reader) {
        leftVar = reader.readShort();
        opCode = reader.readNextByte();
        rightVar = reader.readShort();
        argument = reader.readInt();
	}

	@Override
	public boolean evaluate(LevelData ll, ActorDef bb, ScriptContext action) {
		long arg1 = ll.getTimer(rightVar);
        System.out.println((new StringBuilder()).append("compare:").append(ll.getTimer(leftVar)).append(" ").append(ll.getTimer(rightVar)).append(" ")
					.append(this.opCode).toString());
        boolean ret = compareValues(ll.getTimer(leftVar), opCode, arg1);
        System.out.println((new StringBuilder()).append("result:").append(ret).toString());
        return ret;
	}
}
