/*
 * Loads native library megjb via System.loadLibrary as the application process starts.
 */
package cn.zenvivik;

import android.app.Application;

public class CmgameApplication extends Application{
	public void onCreate() {
	    System.out.println( "Application:start" );
	    System.loadLibrary( "megjb" );

	    System.out.println( "Application:end" );
	  }
}
