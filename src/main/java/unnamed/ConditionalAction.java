/*
 * Base for script actions that branch. read loads an else flag, two nested script contexts and
 * then the subclass condition. execute runs the true or false context according to evaluate, then
 * advances the caller. compare maps operator codes to float comparisons for subclasses to use.
 */
package unnamed;

public abstract class ConditionalAction extends Action {
	public ScriptContext current;

	public ScriptContext trueBranch;

	public ScriptContext falseBranch;

	public boolean hasElse;

	public ConditionalAction() {
		trueBranch = new ScriptContext();
		falseBranch = new ScriptContext();
		hasElse = false;
	}

	/**
	 * Operator codes: 0 is >=, 1 <=, 2 >, 3 <, 4 ==, 5 !=, and any other code yields false. With a
	 * NaN operand every code fails except 5.
	 */
	public static boolean compare(float val1, int op, float val2) {
		boolean result = true;
		switch (op) {
		case 0: {
			if (!(val1 >= val2)) {
				result = false;
				break;
			}
			break;
		}
		case 1: {
			if (!(val1 <= val2)) {
				result = false;
				break;
			}
			break;
		}
		case 2: {
			if (!(val1 > val2)) {
				result = false;
				break;
			}
			break;
		}
		case 3: {
			if (!(val1 < val2)) {
				result = false;
				break;
			}
			break;
		}
		case 4: {
			if (val1 != val2) {
				result = false;
				break;
			}
			break;
		}
		case 5: {
			if (val1 == val2) {
				result = false;
				break;
			}
			break;
		}
		default: {
			result = false;
			break;
		}
		}
		return result;
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		if (evaluate(state, actor, cb)) {
			current = trueBranch;
		} else if (hasElse) {
			current = falseBranch;
		} else {
			// When the condition fails and there is no else branch, neither context runs and the
			// caller simply moves on.
			cb.advance();
			return;
		}
		// The chosen context is executed with the parent context passed in, and the parent
		// advances only afterwards.
		current.execute(state, actor, cb);
		cb.advance();
	}

	public abstract void readCondition(DataReader in);

	public abstract boolean evaluate(LevelData state, ActorDef actor, ScriptContext cb);

	@Override
	public void read(DataReader data) {
		hasElse = data.readBoolean();
		// Fresh contexts replace those built in the constructor, so re-reading never mixes in old
		// steps.
		trueBranch = new ScriptContext();
		trueBranch.read(data);
		falseBranch = new ScriptContext();
		// Both branches are always read, even when hasElse is false, so the stream layout stays
		// fixed; the condition fields follow them.
		falseBranch.read(data);
		readCondition(data);
	}
}
