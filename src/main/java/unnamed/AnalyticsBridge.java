package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.zenvivik.GameAppBase;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsBridge extends PlatformApi
{
	private String storagePath="" + Environment.getExternalStorageDirectory();
	Activity activity;
	public AnalyticsBridge(Activity a)
	{
		this.activity = a;
	}
	final String withTimestamp(String base)
	{
		StringBuilder sb = new StringBuilder();
		if (base != null) 
		{	
			sb.append(base);	
		}
		
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}


	public Bitmap captureScreenshot(int x, int y, int width, int height, RenderCommands2 rc) 
	{
		int bmp[] = new int[width * height];
		IntSequence ib = GlRenderer.getBuffer((y + height) * width);
		System.out.println("ib: " + ib.toString());
		ib.setPosition(0);
		// 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE; rows are read from zero up to y+height,
		// so the buffer spans that many rows.
		rc.readPixels(x, 0, width, y + height, 6408, 5121, ib);
		// swap red and blue channels and flip the rows
		for (int h = 0, row = 0; h < height; h++, row++) 
		{
			for (int w = 0; w < width; w++) 
			{
	            int color = ib.get(h * width + w);
	            // This swaps the red and blue bytes and keeps alpha and green, turning GL RGBA
	            // byte order into Android ARGB ints.
	            int color2 = (color & 0xff00ff00) | ((color << 16) & 0xff0000) | ((color >> 16) & 0xff);
	            // GL rows run bottom-up, so they are written in reverse to flip the image.
	            bmp[(height - row - 1) * width + w] = color2;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(bmp, width, height, Bitmap.Config.ARGB_4444);
		return bitmap;
	}

	
	/****************************************************************
	 * Reads an online config value for the given label and stores its
	 * parts in a variable and, optionally, in a second label
	 * @param labelId label holding the config key
	 * @param variableId variable receiving the number
	 * @param labelId2 label receiving the text, 0 for none
	 */
	@Override
	public void showMessage(int labelId, int variableId, int labelId2) 
	{
		String s = MobclickAgent.getConfigParams(activity,LevelData.getInstance().labels[labelId]);
		// The config value has the form "number|text"; the first part must parse as an integer
		// unless it is empty or a single space.
		String showMessages[]  = s.split("\\|");
		for(int i = 0; i<showMessages.length ; i++){
			System.out.println("++++++++++:"+showMessages[i]);
		}
		
		if(!"".equals(showMessages[0]) && !" ".equals(showMessages[0])){
			LevelData.getInstance().setScale(variableId, (float) Integer.parseInt(showMessages[0]));
			System.out.println("Database:" + LevelData.getInstance().getScale(variableId));
		}
		// A label id of 0 means no text target.
		if(showMessages.length >= 2 && labelId2 != 0){
			System.out.println("赋值前:" + LevelData.getInstance().labels[labelId2] );
			LevelData.getInstance().labels[labelId2] = showMessages[1];
			System.out.println("赋值后:" + LevelData.getInstance().labels[labelId2] );
		}
	}

	/****************************************************************
	 * Reports an analytics event
	 * @param key event id
	 */
	@Override
	public void showText(String key) 
    {
		MobclickAgent.onEvent(activity, key);
    }
	/****************************************************************
	 * Reports an analytics event with a label
	 * @param key event id
	 * @param value event label
	 */
	@Override
	public void showPair(String key, String value) {
		MobclickAgent.onEvent(activity, key, value);
	}
	
	/****************************************************************
	 * Starts timing an analytics event
	 * @param key event id
	 * @param k1 attribute name
	 * @param v1 attribute value
	 */
	@Override
	public void showTriple(String key, String k1, String v1) {
		// The map is built but never passed to onEventBegin.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put(k1, v1);
		MobclickAgent.onEventBegin(activity, key);
	}
	
	/****************************************************************
	 * Reports an analytics event with up to five attributes
	 * @param key event id
	 * @param k1 attribute names k1-k5, null to skip
	 * @param v1 attribute values v1-v5
	 */
	@Override
	public void showRecord(String key, String k1, String v1, String k2,
			String v2, String k3, String v3, String k4, String v4, String k5,
			String v5) {
		HashMap<String,String> hashMap = new HashMap<String,String>();
		if(k1!=null){
			hashMap.put(k1, v1);
		}
		if(k2!=null){
			hashMap.put(k2, v2);
		}
		if(k3!=null){
			hashMap.put(k3, v3);
		}
		if(k4!=null){
			hashMap.put(k4, v4);
		}
		if(k5!=null){
			hashMap.put(k5, v5);
		}
		 MobclickAgent.onEvent(activity, key, hashMap);
	}
	/****************************************************************
	 * Captures the screen and hands it with the given options to the UI thread
	 */
	@Override
	public void showOptions(String imgPath, String realName, String addTag, boolean right_1,
			boolean send_wx, boolean fave, boolean noTag, boolean complete, boolean wish, boolean firework, boolean showRate, boolean showAll, boolean canFree, int mode) 
	{
		final Bitmap bitmap = captureScreenshot(0, 0, ScreenMapper.getViewWidth(), ScreenMapper.getViewHeight(), GameAppBase.gameView.getScene());
		activity.runOnUiThread( new WxImageShareTask( this, addTag, bitmap, right_1, send_wx, mode));		
	}

	@Override
	public void reportError(String msg) 
	{
		System.out.println("Android start WeiXin");
		activity.runOnUiThread( new WxAppLauncher(this,msg));
	}

	@Override
	public void reportDetails(String key, String k1, String v1) {
		// The map is built but never passed to onEventEnd.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put(k1, v1);
		MobclickAgent.onEventEnd(activity, key);
	}
}
