/*
 * Script action that reads a user id, a login flag and a platform code, logs them, stores them
 * through Settings.setFlag, then lets the script continue.
 */
package unnamed;

public class BaiduLoginAction extends Action
{

	public int userId;
	public boolean loggedIn;
	public int platform;

	@Override
	public void execute(LevelData owner, ActorDef actor,
			ScriptContext callback)
	{
		System.out.println("baidu Login:"+userId+ " " + loggedIn);
		
		Settings.getInstance().setFlag(userId,loggedIn,platform);
		
		callback.advance();
	}

	@Override
	public void read(DataReader r)
	{
		userId = r.readNextByte();
		loggedIn = r.readBoolean();
		platform = r.readInt();
	}

}
