/*
 * Connection used by CompetitionManager's bind. When the user service connects, it copies the user
 * info into the manager's userId and token, sends the entrance request, and then unbinds itself.
 */
package com.bridetra.platform.single.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bridetra.service.user.IUserService;
import com.bridetra.service.user.UserInfo;

class UserServiceConnection implements ServiceConnection {
	
	final CompetitionManager manager;
	
	UserServiceConnection(CompetitionManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.userService = IUserService.Stub.asInterface(service);
		try {
			UserInfo info = manager.userService.getUserInfo();
			// A null UserInfo keeps the manager's existing id and token, and the request is still
			// sent with them.
			if (info != null) {
				manager.userId = info.getUserId();
				manager.token = info.getToken();
			}
			manager.requestEntrance(manager.userId, manager.token);
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		} finally {
			// The finally block unbinds even after a RemoteException, in which case no entrance
			// request is sent.
			manager.context.unbindService(this);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.userService = null;
	}

}
