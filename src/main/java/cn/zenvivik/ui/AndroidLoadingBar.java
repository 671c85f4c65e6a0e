/*
 * Forwards loading messages from the native side to the progress dialog or toast kept on
 * GameAppBase, creating each lazily on first use and storing it there so later calls reuse the
 * same instance.
 */
package cn.zenvivik.ui;

import cn.zenvivik.GameAppBase;

import unnamed.LoadingBarBridge;

public class AndroidLoadingBar extends LoadingBarBridge{
	private GameAppBase context;
	public AndroidLoadingBar(GameAppBase context){
		this.context = context;
	}
	
	/**	
	 * 第一个参数：0 是进度条，1是显示提示消息，
	 * 第3个参数：是提示消息
	 * 第4个参数：是显示时间长短
	 */
	@Override
	public void nativeSendLoadingBarMsg(byte show_type,int loadingbar_msg,String message,boolean isShort) {
		// Type 0 forwards loadingbar_msg as the dialog's message code. Type 1 sends code 1 with
		// the text and passes isShort unchanged as SystemToast's isLongShow argument. Type 2 and
		// unknown types do nothing.
		switch(show_type){
		case 0:
			if( context.progressDialog == null ){
				context.progressDialog = new CustomProgressDialog(context);
				context.progressDialog.sendProgressMsg(loadingbar_msg);
			}else{
				context.progressDialog.sendProgressMsg(loadingbar_msg);
			}
			break;
		case 1:
			if( context.toast == null ){
				context.toast = new SystemToast(context);
				context.toast.sendProgressMsg(1,message,isShort);
			}else{
				context.toast.sendProgressMsg(1,message,isShort);
			}			
			break;
		case 2:
			break;			
		}
	}
}
