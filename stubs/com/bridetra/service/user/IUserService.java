/*
 * Stand-in for the AIDL interface of the DK user service, which lives in another app that is not on this
 * machine: only what com/bridetra/platform/single/data/UserServiceConnection calls.
 */
package com.bridetra.service.user;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserService extends IInterface {

	UserInfo getUserInfo() throws RemoteException;

	/**
	 * Unlike a Stub generated by aidl, this one is no Binder, so it cannot back a service.
	 */
	final class Stub {

		static final String DESCRIPTOR = "com.bridetra.service.user.IUserService";

		private Stub() {
		}

		/** The service's own object when it runs in this process, else a proxy that calls it through the binder. */
		public static IUserService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IUserService ? (IUserService) local : new Proxy(binder);
		}
	}

	final class Proxy implements IUserService {

		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public UserInfo getUserInfo() throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(Stub.DESCRIPTOR);
				remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
				reply.readException();
				return reply.readInt() != 0 ? new UserInfo(reply.readString(), reply.readString()) : null;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
