/*
 * Script action that reads connection-style settings from the stream and forwards them. read fills
 * the fields in a fixed order that must match the data. execute resolves six label indexes through
 * the level and passes the resulting strings to RenderBackend.showPurchase, together with the
 * numeric level and the five boolean flags, before advancing the script.
 */
package unnamed;

public class ConnectCommand extends Action
{
	public byte		type;
	public String	accountName;
	public String	password;
	public String	serverAddress;
	public String	nickname;
	public boolean	autoLogin;
	public int		level;
	public boolean	reconnect;
	public boolean	retry;
	public boolean	useSsl;
	public boolean	useCompression;
	public short	nameIndex;
	public short	passwordIndex;
	public short	hostIndex;
	public short	nicknameIndex;
	public short	tagIndex;
	public short	codeIndex;

	/**
	 * These four flags default to true, but read overwrites all of them.
	 */
	public ConnectCommand()
	{
		reconnect = true;
		retry = true;
		useSsl = true;
		useCompression = true;
	}

	public void execute( final LevelData level, ActorDef actor,
			final ScriptContext context )
	{
		String name = level
				.getLabel(nameIndex);
		String pass = level
				.getLabel(passwordIndex);
		String host = level
				.getLabel(hostIndex);
		String nickname = level
				.getLabel(nicknameIndex);
		String tag = level
				.getLabel(tagIndex);
		String code = level
				.getLabel(codeIndex);

		// this.level names the int field, because the parameter called level is the LevelData.
		RenderBackend
				.getInstance()
				.showPurchase(name, pass,
						host, nickname,
						this.level, useSsl,
						useCompression,
						autoLogin, tag, code,
						reconnect, retry);

		context
				.advance();
	}

	public void read( DataReader reader )
	{
		type = reader.readNextByte();
		accountName = reader
				.readString();
		password = reader.readString();
		serverAddress = reader
				.readString();
		nickname = reader.readString();

		autoLogin = reader
				.readBoolean();
		level = reader.readInt();
		useSsl = reader
				.readBoolean();
		useCompression = reader
				.readBoolean();
		nameIndex = reader.readShort();
		passwordIndex = reader
				.readShort();
		hostIndex = reader.readShort();
		nicknameIndex = reader
				.readShort();
		tagIndex = reader.readShort();
		codeIndex = reader
				.readShort();
		reconnect = reader
				.readBoolean();
		retry = reader.readBoolean();
	}
}
