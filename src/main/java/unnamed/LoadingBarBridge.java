package unnamed;

public abstract class LoadingBarBridge
{
	public static final int SHOW_LOADINGBAR = 1;
	public static final int CANCEL_LOADINGBAR = 2;
	private static LoadingBarBridge ins;
	
	/**
	 * Fetched from the factory on first use and cached. A null result is fetched again on the next
	 * call.
	 */
	public static LoadingBarBridge getIns()
	{
		if (LoadingBarBridge.ins == null)
		{
			LoadingBarBridge.ins = GraphicsFactory.getInstance().createLoadingBar();
		}
		return LoadingBarBridge.ins;
	}
	
	public abstract void nativeSendLoadingBarMsg(byte barId, int status, String message, boolean is3D);
}
