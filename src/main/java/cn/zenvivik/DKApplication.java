/*
 * Application subclass that initialises FrontiaApplication with the application context when the
 * process starts.
 */
package cn.zenvivik;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class DKApplication extends Application {
	
	public void onCreate() {
	    super.onCreate();
	    FrontiaApplication.initFrontiaApplication( getApplicationContext());
	  }
}
