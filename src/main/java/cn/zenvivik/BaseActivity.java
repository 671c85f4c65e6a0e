/*
 * Activity that sets up the competition, pay and carrier SDKs and moves their data into the shared
 * LevelData store, where game code reads numeric "scale" slots and text labels by integer index.
 * onCreate reads manifest meta-data and initialises the competition-mode and pay-mode DKPlatform
 * instances. A one-time onStart step reads a packed config blob, classifies the SIM operator and
 * starts further SDKs depending on both. The public update and pay methods take slot indices from
 * game code: some write to LevelData directly, and most of the UI work is posted to the UI thread
 * as helper tasks built with this activity. Static getters expose private fields to those helpers.
 */
package cn.zenvivik;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.singlezbs.DKPlatform;
import com.bridetra.platform.singlezbs.callback.DKCompetitionInitCallBack;
import com.bridetra.platform.singlezbs.callback.DKPlatformSettings;
import com.bridetra.platform.singlezbs.item.DKCompetitionEventItem;
import com.bridetra.platform.singlezbs.item.DKCompetitionItem;
import com.unicom.dcLoader.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import unnamed.CompetitionDataTask;
import unnamed.CompetitionInitListener;
import unnamed.CompetitionTipTask;
import unnamed.DataReader;
import unnamed.DkLoginCallback;
import unnamed.PayResponseCallback;
import unnamed.ExitTask;
import unnamed.LevelData;
import unnamed.PayListener;
import unnamed.PayTask;
import unnamed.ResetCompetitionTask;
import unnamed.WidthData;

public class BaseActivity extends Activity {
	/**
	 * Set to this activity by the first onStart; getContext returns null before that.
	 */
	private Context context;
	/**
	 * Stays 0 until onStart maps the SIM operator to 1, 2, 3 or 4.
	 */
	private int simType = 0;
	/**
	 * LevelData slot index remembered by payWithProps for the current purchase.
	 */
	public int payType = 0;
	/**
	 * Makes onStart's setup run once per instance, even though onStart is also called directly
	 * from GameAppBase.onCreate.
	 */
	private boolean started = false;
	/**
	 * Not assigned in this class; showTipWindow and the competition update methods skip their SDK
	 * work while it is null.
	 */
	public DKCompetitionItem competitionItem = null;
	/**
	 * Starts empty; onStart appends the UMENG_CHANNEL meta-data value once.
	 */
	private String antiCheatingContent  = "";
	/**
	 * onCreate overwrites appId and channel with integer meta-data turned into text, and
	 * palmInfoKey and palmInfoValue with string meta-data, before any SDK is initialised.
	 */
	public String appId = "YOUR_APP_ID";
	public String palmInfoKey = "YOUR_APP_KEY";
	public String palmInfoValue = "YOUR_APP_SECRET";
	public String channel = "YOUR_CHANNEL_ID";
	
	/**
	 * Both are read from the config blob in onStart.
	 */
	public String packageId = "";
	public String packageName = "";
	
	/**
	 * Read from the config blob in onStart in this order; isSdkInitEnabled is the one used in this
	 * class.
	 */
	public boolean isLoginEnabled ;
	public boolean isSdkInitEnabled ;
	public boolean isPayEnabled ;
	public boolean isExitEnabled ;
	
	 /**
	  * Static accessor for helper classes; returns null until onStart has run.
	  */
	 public static Context getContext(BaseActivity activity){
		return activity.context;
	}
	
	 public static String getAntiCheatingContent(BaseActivity activity){
			return activity.antiCheatingContent;
		}
	
	 
	/**
	 * Returns 0 before onStart, otherwise 1 to 4.
	 */
	public static int getSimType(BaseActivity activity){
			return activity.simType;
	}

	/**
	 * Reads an application meta-data entry as text. It returns "unknow" if the lookup throws, for
	 * example when the manifest has no meta-data bundle. A missing key gives null, because
	 * Bundle.getString returns null.
	 */
	private String getMetaString(String name) {
		String channel = "unknow";
		try {
			ApplicationInfo appInfo;
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString(name);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Reads an application meta-data entry as an int. It returns 504 if the lookup throws, and 0
	 * if the key is missing, since Bundle.getInt defaults to 0.
	 */
	private int getMetaInt(String name) {
		int channel = 504;
		try {
			ApplicationInfo appInfo;
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getInt(name);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}
	 
	 /**
	  * Static entry point: forwards the map to EgamePay, with PayListener receiving the result for
	  * this activity.
	  */
	 public static void payWithMap(BaseActivity activity, HashMap map){
		 activity.pay(map);
	 }
	 
	 private void pay(HashMap map){
		 EgamePay.pay( BaseActivity.this, map, new PayListener(this));
	 }
	 
	/**
	 * The reset runs later on the UI thread, so the caller returns before it takes effect.
	 */
	public void resetCompetition(){
		
		BaseActivity.this.runOnUiThread( new ResetCompetitionTask(this));
		
	}
	
	/**
	 * Clears the needDollCount slot to 0 first, so it stays 0 when no competition data exists and
	 * the tip task is skipped.
	 */
	public void showTipWindow(int needDollCount){
		LevelData.getInstance().setScale( needDollCount, 0.0f );
		
		if ( competitionItem != null ) {
				
				runOnUiThread( new  CompetitionTipTask(this,needDollCount));

		}else{
			System.out.println("the dk data is null,not show tip window");
		}
		
	}
	
	
	
	/**
	 * All arguments are LevelData slot indices, not values. Work happens only on frame 1 and only
	 * when competitionItem is set. If the stored ID differs from the item's ID, the new ID is
	 * saved and the three time slots are zeroed. For example, a slot holding 7 and an item ID of
	 * "9" leave the slot at 9 and the start, end and left times at 0.
	 */
	public void updateCompetitionStatus(int competitionId,int competitionStatus,int startTime,int endTime,int leftTime){
			if (LevelData.getInstance().frameCount == 1) {

				
				if ( competitionItem != null ) {
					try{
						int competitId = Integer.parseInt( competitionItem.getCompetitionID() );
						// Stored slots are floats, so the saved ID is truncated to int before the
						// comparison.
						int s = (int)LevelData.getInstance().getScale( competitionId );
						System.out.println("competitinId："+competitId+" "+s);
						if ( competitId != s ) {
									//data changed ,reset
									LevelData.getInstance().setScale( competitionId, competitId );
									LevelData.getInstance().setScale( startTime, 0.0f );
									LevelData.getInstance().setScale( endTime, 0.0f );
									LevelData.getInstance().setScale( leftTime, 0.0f );
							}
					}catch(Exception e){
						e.printStackTrace();
					}
						
					// Outside the try, so the status is still written when a non-numeric
					// competition ID makes parseInt throw and skips the reset.
					LevelData.getInstance().setScale( competitionStatus, competitionItem.getCompetitionStatus() );
				
				}
						
			}
	}
		
		
		/**
		 * The show slot acts as a state code. It is reset to 0 on every call, set to 1 once frame
		 * 1 has loaded event data, set to 2 or 3 to mirror frames 2 and 3, and left at 0 for any
		 * other frame.
		 */
		public void updateCompetitionEvents(int show,int title,int rules,int award,int startTime,int endTime){
			LevelData.getInstance().setScale( show, 0.0f );
			if (LevelData.getInstance().frameCount == 1) {
				if ( competitionItem  != null ) {
					try {
						// Only the first event is used; an empty list throws, which the catch
						// turns into show = 0.
						DKCompetitionEventItem eventItem = (DKCompetitionEventItem)competitionItem.getEventList().get( 0 );
						if ( eventItem != null ) {
							LevelData.getInstance().setScale( show, 1.0f );
							// These labels are written before the times are parsed, so they keep
							// their new text even if parsing then fails and show drops back to 0.
							LevelData.getInstance().labels[ title ] = competitionItem.getCompetitionTitle();
							LevelData.getInstance().labels[ award ] = competitionItem.getCompetitionAward();
							LevelData.getInstance().labels[ rules ] = competitionItem.getCompetitionRules();


					        // Event times are text holding millisecond timestamps. Each one is
					        // shown as yyyy-MM-dd HH:mm:ss in the device's default time zone.
					        long startTimeL = Long.parseLong( eventItem.getCompetitionEventStartTime() );
					        long endTimeL = Long.parseLong( eventItem.getCompetitionEventEndTime() );

					        Date d1 = new Date( startTimeL );
					        
					        GregorianCalendar now = new GregorianCalendar();
							now.setTime( d1 );
							SimpleDateFormat f = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
							String currentStartTime = f.format( now.getTime() );
							
							 Date d2 = new Date( endTimeL );
							       
							GregorianCalendar now2 = new GregorianCalendar();
							now2.setTime( d2 );
							SimpleDateFormat f2 = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
							String currentEndTime = f2.format( now2.getTime() );
							LevelData.getInstance().labels[ startTime ] = currentStartTime;
							LevelData.getInstance().labels[ endTime ] = currentEndTime;
						}
					} catch (Exception e) {
						e.printStackTrace();
						LevelData.getInstance().setScale( show, 0.0f );
					}
					
				}
			}else if (LevelData.getInstance().frameCount == 2) {
				LevelData.getInstance().setScale( show, 2.0f );
			}else if( LevelData.getInstance().frameCount == 3  ){
				LevelData.getInstance().setScale( show, 3.0f );
			}

		}
		
		/**
		 * Zeroes the status and show slots on the calling thread, reads the competition ID stored
		 * by updateCompetitionStatus from slot id, and hands everything to CompetitionDataTask to
		 * run on the UI thread.
		 */
		public void updateCompetitionData(int id,int competitionStatus,int result,int players,int eventID,int number,int ranking,int consumeRankingZs,int consumeGoldZs,int jcRank,int jcSc,int jcHist,int show) {
			
			LevelData.getInstance().setScale( competitionStatus, 0.0f );
			LevelData.getInstance().setScale( show, 0.0f );
			int competitionId =(int)LevelData.getInstance().getScale( id ) ;
			
			runOnUiThread( new CompetitionDataTask(this,result,players,eventID,number,ranking,consumeRankingZs,consumeGoldZs,jcRank,jcSc,jcHist,competitionId,show,id,competitionStatus));
			
		}
		
			
		/**
		 * Records the payType slot index in the field and zeroes that slot before the purchase
		 * starts. GamePropsInfo is built with a fixed fourth argument, and the PayTask runs on the
		 * UI thread.
		 */
		public void payWithProps(String userId,String propsName,String propsId,String propsPrice,int payType,boolean isItem,boolean isRepeatPurchase,boolean consumable,String payPoint,String toolsAlias, boolean isLockToolsName,boolean hasReward){
			
			this.payType = payType;
			LevelData.getInstance().setScale( this.payType, 0.0f );
			GamePropsInfo itemInfo = new GamePropsInfo( propsName, propsId, propsPrice, "dododo", consumable );
			
			runOnUiThread( new PayTask(this,isItem,userId,itemInfo,payPoint,hasReward,toolsAlias) );
			
		}
		
		/**
		 * Posts ExitTask to the UI thread; the call returns right away.
		 */
		public void stopCompetition(){
			
			runOnUiThread( new ExitTask(this) );
	
		}

			  /**
			   * Meta-data must be read first because both settings objects are built from appId,
			   * palmInfoKey and palmInfoValue. The pay-mode settings also use channel.
			   */
			  @Override
	 protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				
				// A failed integer lookup gives "504", and a missing key gives "0".
				channel = getMetaInt("dksdk_channel")+"";
				appId = getMetaInt("dksdk_appid")+"";
				palmInfoKey = getMetaString("ourpalmInfoKey");
				palmInfoValue = getMetaString("ourpalmInfoValue");
				System.out.println( appId+channel );

		DKPlatformSettings settings = new DKPlatformSettings(appId,palmInfoKey, palmInfoValue,0, DKPlatformSettings.SdkMode.SDK_COMPETITION);
		// The competition-mode platform is initialised with the application context and the
		// competition init callback.
		DKPlatform.getInstance().init( getApplicationContext(), settings, null, competitionInitCallBack,null );
		
		com.bridetra.platform.single.DKPlatformSettings settings2 = new com.bridetra.platform.single.DKPlatformSettings(appId,palmInfoKey, palmInfoValue,channel,0, com.bridetra.platform.single.DKPlatformSettings.SdkMode.SDK_PAY);
		  // 初始化支付SDK
		  com.bridetra.platform.single.DKPlatform.getInstance().init(this, settings2, new DkLoginCallback( BaseActivity.this) );

}

	
	/**
	 * Field initialisers run during construction, so both callbacks exist before onCreate passes
	 * competitionInitCallBack to init.
	 */
	DKCompetitionInitCallBack competitionInitCallBack = new CompetitionInitListener(this);
	public  IDKSDKCallBack sdkCallBack = new PayResponseCallback(this);


		   @Override
		    protected void onStart() {
		super.onStart();
		if ( !started ) {
			
			started = true;
					context = this;
					// Fields are read in a fixed order: one int, two strings, then four booleans.
					// This order must match the blob's layout.
					DataReader reader = new DataReader( WidthData.loadBytes( "mmunicomdx" ) );
					int packagetype = reader.readInt();
					packageId = reader.readString();
					packageName = reader.readString();
					isLoginEnabled = reader.readBoolean();
					isSdkInitEnabled = reader.readBoolean();
					isPayEnabled = reader.readBoolean();
					isExitEnabled = reader.readBoolean();
					System.out.println( "packageType:"+packagetype+" "+isLoginEnabled+" "+isSdkInitEnabled+" "+isPayEnabled+" "+isExitEnabled  );
					
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					simType = 0;
					 try {

							TelephonyManager iPhoneManager = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
			
							String SimOperator = iPhoneManager.getSimOperator();
							Log.i("info","getSimType SimOperator == "+SimOperator);
				            // Three operator codes map to 1, one to 2 and one to 3. Any other
				            // value, including an empty one, maps to 4, and an exception from the
				            // telephony lookup also gives 4.
				            if (SimOperator.equals("46000") || SimOperator.equals("46002") || SimOperator.equals("46007")) {
				            	simType = 1;
				            } else if (SimOperator.equals("46001")) {
				            simType = 2;
				            } else if (SimOperator.equals("46003")) {
				            	simType = 3;
				            } else {
			            		simType = 4;
				            }
			            }catch (Exception e) {
							simType = 4;
						}
					
					// EgamePay is initialised only when simType is 3.
					switch ( simType ) {
						case 3:
							EgamePay.init(this);
							break;


					}
					
					if ( isSdkInitEnabled ) {

						// Package types other than 0 and 1 are clamped to 1; for example, 5
						// becomes 1 before initSDK.
						if ( packagetype == 0 || packagetype == 1) {
							// 0 and 1 are passed on unchanged
						}else{
							packagetype = 1;
						}
							Utils.getInstances().initSDK( this, packagetype); 
					}
					

					// Because started guards this block, the meta-data value is appended only once
					// per activity instance.
					String content = antiCheatingContent;
					antiCheatingContent = content+getMetaString( "UMENG_CHANNEL" ) ;
					System.out.println( "antiCheatingContent:"+antiCheatingContent );
						
		}
		
    }
}
