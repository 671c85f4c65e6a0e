/*
 * Decodes one script action from a DataReader. A leading opcode byte picks the concrete Action
 * subclass, opcode 254 switches to a second table keyed by a following short, and opcode 255
 * builds a ScriptContext. The new instance then reads its own operands through read, so the stream
 * holds the opcode, then the extended id for 254 only, then the operands. execute later receives
 * the level, the actor definition and the running ScriptContext. An id with no case yields null,
 * and no operand bytes are read for it.
 */
package unnamed;

public abstract class Action {
	/**
	 * Returns the new action with its operands already read, or null. The caller must check for
	 * null before calling execute.
	 */
	public static Action readAction(DataReader reader) {
		Action action = null;
		// The & 255 keeps only the low eight bits, so opcodes fall in 0-255 even if the byte comes
		// back signed; for example -2 becomes 254 and selects the extended branch.
		int opcode = reader.readNextByte() & 255;
		// With no data file at hand, the classes of 4-24, 31, 42-66, 84-110, 112-137 and of the
		// 1012-1104 gaps were matched by their read layout, their calls and their neighbours. Cases
		// that can't be told apart: 23/24 (touch press, release), 40/42 (a table's clear), 59/62/63
		// (body setters), 65-69 (timed sequence steps), 91/92 (pause, mute), 1033/1035/1038,
		// 1043/1045, 1064/1065; and 31 with 112-137, which hold the 27 classes no neighbour places, in
		// no known order; 1045's ClearEventAction reads and calls as 1048 does (the two ring calls
		// stand under one name). 40, 54, 1038 and 1065 have no class in this tree (no job or layout to
		// go by) and fall into the default branch, as 46 does.
		switch(opcode) {
			// Single-byte ids run from 1 to 137 with a few gaps. Opcode 0 and 138-253 have no case
			// and reach the default branch.
			case 1:
				action = new VarCompareCondition();
				break;
			case 2:
				action = new ValueCompare();
				break;
			case 3:
				action = new FlagCondition();
				break;
			case 4:
				action = new PlaySoundAction2();
				break;
			case 5:
				action = new PlaySoundAction();
				break;
			case 6:
				action = new ToggleAction2();
				break;
			case 7:
				action = new SoundAction2();
				break;
			case 8:
				action = new SetBoolCommand();
				break;
			case 9:
				action = new VarAssignAction();
				break;
			case 10:
				action = new ArithmeticOp();
				break;
			case 11:
				action = new RepeatAction();
				break;
			case 12:
				action = new ExitAction2();
				break;
			case 13:
				action = new StopAction();
				break;
			case 14:
				action = new SetPositionAction();
				break;
			case 15:
				action = new ToggleCommand();
				break;
			case 16:
				action = new CompareCondition();
				break;
			case 17:
				action = new ByteDataCondition();
				break;
			case 18:
				action = new ByteCondition();
				break;
			case 19:
				action = new ByteArrayCondition();
				break;
			case 20:
				action = new ConditionCheck();
				break;
			case 21:
				action = new PointCommand();
				break;
			case 22:
				action = new ByteOpNode();
				break;
			case 23:
				action = new AreaTestFilter();
				break;
			case 24:
				action = new RegionCondition();
				break;
			case 25:
				action = new AreaCondition();
				break;
			case 26:
				action = new NullTargetCheck();
				break;
			case 27:
				action = new SetFlagAction();
				break;
			case 28:
				action = new ToggleAction();
				break;
			case 29:
				action = new ConditionCommand();
				break;
			// ConditionAction's read takes a byte for its condition type and then an int for its
			// flag, so those operands follow this opcode in that order.
			case 30:
				action = new ConditionAction();
				break;
			case 31:
				action = new RectangleCondition();
				break;
			case 32:
				action = new ActionB();
				break;
			// MusicAction does not override read, so it inherits the operand layout and the mode
			// and value fields of StageCommand, the class on opcode 34.
			case 33:
				action = new MusicAction();
				break;
			case 34:
				action = new StageCommand();
				break;
			case 35:
				action = new CopyStateAction();
				break;
			case 36:
				action = new SetVariableAction();
				break;
			case 37:
				action = new SetVariableAction2();
				break;
			case 38:
				action = new SetVarCommand2();
				break;
			case 39:
				action = new ValueAction();
				break;
			case 41:
				action = new EntityAction();
				break;
			case 42:
				action = new CounterAction2();
				break;
			case 43:
				action = new ValueAssignAction();
				break;
			case 44:
				action = new ResetAction3();
				break;
			case 45:
				action = new ResetSoundCommand();
				break;
			case 47:
				action = new ScaleSoundAction();
				break;
			case 48:
				action = new DelayAction();
				break;
			case 49:
				action = new StopMusicAction();
				break;
			case 50:
				action = new SetSoundEnabledAction();
				break;
			case 51:
				action = new BranchAction();
				break;
			case 52:
				action = new FlushAction3();
				break;
			case 53:
				action = new MoveAction();
				break;
			case 55:
				action = new FlushAction2();
				break;
			case 56:
				action = new FloatSettingAction();
				break;
			case 57:
				action = new SetFloatAction();
				break;
			// SetFlagAction2 reads a single byte operand, its mode.
			case 58:
				action = new SetFlagAction2();
				break;
			case 59:
				action = new ApplyAction();
				break;
			case 60:
				action = new ValueCommand();
				break;
			case 61:
				action = new SetVectorAction();
				break;
			case 62:
				action = new BodyFlagAction();
				break;
			case 63:
				action = new SetEntityFlagAction();
				break;
			case 64:
				action = new BoolToggleNode();
				break;
			case 65:
				action = new StepBackAction();
				break;
			case 66:
				action = new ValueAction3();
				break;
			case 67:
				action = new ActionK();
				break;
			case 68:
				action = new ResetAction();
				break;
			case 69:
				action = new ActionNode();
				break;
			case 70:
				action = new StateAction();
				break;
			case 71:
				action = new ResetAction2();
				break;
			case 72:
				action = new ItemDataAction();
				break;
			case 73:
				action = new SetValueAction();
				break;
			case 74:
				action = new PositionCommand();
				break;
			case 75:
				action = new ShiftedIntAction();
				break;
			case 76:
				action = new TriggerActionCommand();
				break;
			case 77:
				action = new TriggerCondition();
				break;
			case 78:
				action = new StateCache();
				break;
			case 79:
				action = new ItemResolver();
				break;
			case 80:
				action = new ActivateNodeAction();
				break;
			case 81:
				action = new PropertyAction();
				break;
			case 82:
				action = new LookupCondition();
				break;
			case 83:
				action = new ProximityTrigger();
				break;
			case 84:
				action = new StateCheckCondition();
				break;
			case 85:
				action = new RefreshCmd();
				break;
			case 86:
				action = new AnimTrack();
				break;
			case 87:
				action = new SetTimerAction();
				break;
			case 88:
				action = new RemoveUnitsAction();
				break;
			case 89:
				action = new CopyArrayAction();
				break;
			case 90:
				action = new ClearCommand();
				break;
			case 91:
				action = new VelocityToggle();
				break;
			case 92:
				action = new FlagAction();
				break;
			case 93:
				action = new EnabledCondition();
				break;
			case 94:
				action = new ValueAction2();
				break;
			case 95:
				action = new TintAction();
				break;
			case 96:
				action = new ApplyForceCmd();
				break;
			case 97:
				action = new ScaleAction();
				break;
			case 98:
				action = new MoveAnimation();
				break;
			case 99:
				action = new OrbitMover();
				break;
			case 100:
				action = new PlayMusicCommand();
				break;
			case 101:
				action = new ValueCompareCondition();
				break;
			case 102:
				action = new ArithmeticCommand();
				break;
			case 103:
				action = new ScriptTriggerCommand();
				break;
			case 104:
				action = new SetIntAction();
				break;
			case 105:
				action = new ScaleEffect();
				break;
			case 106:
				action = new ForEachChildAction();
				break;
			case 107:
				action = new SwitchStateSync();
				break;
			case 108:
				action = new SetVarCommand();
				break;
			case 109:
				action = new ValueCondition();
				break;
			case 110:
				action = new ArcMover();
				break;
			case 111:
				action = new PathAnimationBehavior();
				break;
			case 112:
				action = new AnyByteCondition();
				break;
			case 113:
				action = new BitmaskCondition();
				break;
			case 114:
				action = new ByteArrayCondition2();
				break;
			case 115:
				action = new RegionCheck();
				break;
			case 116:
				action = new SetFlagCmd();
				break;
			case 117:
				action = new SetFlagCommand();
				break;
			case 118:
				action = new InputCommand();
				break;
			case 119:
				action = new ArithmeticAssignOp();
				break;
			case 120:
				action = new CompareCondition2();
				break;
			case 121:
				action = new RandomRollCommand();
				break;
			case 122:
				action = new ClockAction();
				break;
			case 123:
				action = new LocalTimeCommand();
				break;
			case 124:
				action = new TimeStatAction();
				break;
			case 125:
				action = new TimeVarCommand();
				break;
			case 126:
				action = new ClearStateAction();
				break;
			case 127:
				action = new StopAction2();
				break;
			case 128:
				action = new UpdateAction();
				break;
			case 129:
				action = new DefaultCommand();
				break;
			case 130:
				action = new DoEventCmd();
				break;
			case 131:
				action = new LoadingBarAction();
				break;
			case 132:
				action = new SetColorAction();
				break;
			case 133:
				action = new SetShortCommand();
				break;
			case 134:
				action = new SetSlotsAction();
				break;
			case 135:
				action = new ShowDialogAction2();
				break;
			case 136:
				action = new SwitchPerformanceAction();
				break;
			case 137:
				action = new StateResetAction();
				break;
			// The extended id is a short read right after the 254 byte. Values not listed, such as
			// 1006-1010 or 1015-1019, leave action null and, unlike the default branch, print
			// nothing.
			case 254:
				switch(reader.readShort()) {
					case 1001:
						action = new PositionAction();
						break;
					case 1002:
						action = new ConditionalVariableCheck();
						break;
					case 1003:
						action = new FlagCondition2();
						break;
					case 1004:
						action = new BoolCondition();
						break;
					case 1005:
						action = new CounterAction();
						break;
					case 1011:
						action = new ValueCallAction();
						break;
					case 1012:
						action = new ResetAction4();
						break;
					case 1013:
						action = new ShowDialogAction();
						break;
					case 1014:
						action = new ReleaseCommand();
						break;
					case 1020:
						action = new SoundCommand();
						break;
					case 1021:
						action = new AdDestroyAction();
						break;
					case 1022:
						action = new AnalyticsEventCommand();
						break;
					case 1023:
						action = new UmengEventBeginAction();
						break;
					case 1024:
						action = new UmengEventAction();
						break;
					case 1028:
						action = new ShareAction();
						break;
					case 1029:
						action = new AnalyticsEventCommand2();
						break;
					case 1030:
						action = new StringCondition();
						break;
					case 1031:
						action = new DelayCommand();
						break;
					case 1032:
						action = new ParamAction();
						break;
					case 1033:
						action = new HandleValueAction();
						break;
					case 1034:
						action = new FlushAction();
						break;
					case 1035:
						action = new SetValueAction2();
						break;
					case 1036:
						action = new SoundAction();
						break;
					case 1037:
						action = new ResetCommand();
						break;
					case 1039:
						action = new CharCopyCommand();
						break;
					case 1040:
						action = new TextDisplayAction();
						break;
					case 1041:
						action = new DelayCmd();
						break;
					case 1042:
						action = new ReportCommand();
						break;
					case 1043:
						action = new SdkCallAction();
						break;
					case 1044:
						action = new PlayEffectAction();
						break;
					case 1045:
						action = new ClearEventAction();
						break;
					case 1046:
						action = new EventAction();
						break;
					case 1047:
						action = new ExitAction();
						break;
					case 1048:
						action = new ClearAction3();
						break;
					case 1049:
						action = new ShowTextAction();
						break;
					case 1051:
						action = new ReportAction();
						break;
					case 1052:
						action = new StringAppendCommand();
						break;
					case 1053:
						action = new ClearStringAction();
						break;
					case 1054:
						action = new DateTextAction();
						break;
					case 1055:
						action = new NotifyCommand();
						break;
					case 1056:
						action = new MiguRingAction();
						break;
					case 1057:
						action = new PlayMusicAction();
						break;
					case 1058:
						action = new BaziEventAction();
						break;
					case 1059:
						action = new ShowDateTimeAction();
						break;
					case 1060:
						action = new WebRequestAction();
						break;
					case 1061:
						action = new IdAction();
						break;
					case 1062:
						action = new DebugPrintCommand();
						break;
					case 1063:
						action = new BaiduLoginAction();
						break;
					case 1064:
						action = new UserCenterAction();
						break;
					case 1066:
						action = new XiaomiLoginAction();
						break;
					case 1067:
						action = new SpawnEffectAction();
						break;
					case 1068:
						action = new StatsReportCommand();
						break;
					case 1069:
						action = new SoundAction3();
						break;
					case 1070:
						action = new ConnectInfoPacket();
						break;
					case 1071:
						action = new EventAction3();
						break;
					case 1072:
						action = new TriggerEvent();
						break;
					case 1073:
						action = new TriggerAction();
						break;
					case 1074:
						action = new AudioPlayCommand();
						break;
					case 1075:
						action = new ActionTrigger();
						break;
					case 1076:
						action = new EventAction2();
						break;
					case 1077:
						action = new ScriptCallCommand();
						break;
					case 1081:
						action = new TextMessage();
						break;
					case 1091:
						action = new LoadAssetCommand();
						break;
					case 1101:
						action = new ClearAction2();
						break;
					case 1102:
						action = new RecordStateAction();
						break;
					case 1103:
						action = new ClearAction();
						break;
					case 1104:
						action = new DrawCommand();
						break;
					case 1105:
						action = new FillRectAction();
						break;
					case 1106:
						action = new ConnectCommand();
						break;
					case 1107:
						action = new PaybackAction();
						break;
					case 1108:
						action = new UnicomPayRequest();
						break;
					case 1112:
						action = new CallPhoneCommand();
						break;
					case 2000:
						action = new GlobalScriptAction();
						break;
					case 2001:
						action = new SendPacketCommand();
						break;
					case 2002:
						action = new SoundPlayAction();
						break;
				}
				// Without this break, control would fall through into case 255 and replace any
				// extended action with a ScriptContext.
				break;
			// ScriptContext is itself an Action subclass, so it is decoded and read like any other
			// opcode.
			case 255:
				action = new ScriptContext();
				break;
			// Only the unmasked opcode is printed, and action stays null.
			default:
				System.err.println("event error:" + opcode);
		}

		// read runs only on a created instance and consumes that action's operands, which follow
		// the opcode, or the extended short for 254.
		if (action != null) {
			action.read(reader);
		}

		return action;
	}

	/**
	 * Each action reports its result through script.advance() or script.abort().
	 */
	public abstract void execute(LevelData world, ActorDef actorDef, ScriptContext script);

	/**
	 * Each subclass reads its operands in its own fixed order. ConditionAction, for example, calls
	 * readNextByte and then readInt.
	 */
	public abstract void read(DataReader reader);
}
