/*
 * Packs toast requests into Messages whose Bundle holds "content" and "isLongShow", and posts them
 * to a ToastHandler that holds this object.
 */
package cn.zenvivik.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.ToastHandler;

public class SystemToast{
	public Context context;	
	public SystemToast(Context context){
		this.context = context;
	}
	/**
	 * Although written after the constructor, this initializer runs before the constructor body,
	 * so the handler receives this before context is set.
	 */
	public Handler mProgressHandler = new ToastHandler(this);
	
	/**
	 * 发送消息
	 * @param progress_msg
	 * @param content
	 * @param isLongShow 是否长显示
	 */
	public void sendProgressMsg(int progress_msg,String content,boolean isLongShow){
		 Message msg = new Message();
		 Bundle b = new Bundle();// 存放数据
		 b.putString("content", content);
		 b.putBoolean("isLongShow", isLongShow);
	     msg.what = progress_msg;
	     msg.setData(b);
	     mProgressHandler.sendMessage(msg);
	}
}
