package unnamed;

public abstract class ConditionalAction extends Action {
	public Callback2 current;

	public Callback2 trueBranch;

	public Callback2 falseBranch;

	public boolean hasElse;

	public ConditionalAction() {
		trueBranch = new Callback2();
		falseBranch = new Callback2();
		hasElse = false;
	}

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
	public void execute(LevelData state, ActorDef actor, Callback2 cb) {
		if (evaluate(state, actor, cb)) {
			current = trueBranch;
		} else if (hasElse) {
			current = falseBranch;
		} else {
			cb.complete();
			return;
		}
		current.execute(state, actor, cb);
		cb.complete();
	}

	public abstract void readCondition(DataReader in);

	public abstract boolean evaluate(LevelData state, ActorDef actor, Callback2 cb);

	@Override
	public void read(DataReader data) {
		hasElse = data.readBoolean();
		trueBranch = new Callback2();
		trueBranch.read(data);
		falseBranch = new Callback2();
		falseBranch.read(data);
		readCondition(data);
	}
}
