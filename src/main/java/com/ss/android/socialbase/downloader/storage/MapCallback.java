package com.ss.android.socialbase.downloader.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.app.core.internal.d8.a_2;

import java.util.Map;

public interface MapCallback extends IInterface {
	public void saveMaps(Map mNameCacheMap, Map mKeyCacheMap) throws RemoteException;

	public abstract class MapCallbackStub extends Binder implements MapCallback {
		public MapCallbackStub() {
			this.attachInterface(this,
					a_2.a("" +
							"",
							""));
		}

		public static MapCallback asInterface(IBinder binder) {
			if (binder == null) return null;

			IInterface iface = binder.queryLocalInterface(
					a_2.a("" +
							"",
							""));
			if (iface != null && iface instanceof MapCallback) {
				return (MapCallback) iface;
			}

			return new MapCallbackProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = a_2.a("" +
					"",
					"");
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;
				case TRANSACTION_saveMaps:
					data.enforceInterface(descriptor);
					ClassLoader cl = this.getClass().getClassLoader();
					this.saveMaps(data.readHashMap(cl), data.readHashMap(cl));
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final int TRANSACTION_saveMaps = IBinder.FIRST_CALL_TRANSACTION;

		public static class MapCallbackProxy implements MapCallback {
			private IBinder remote;

			public MapCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public void saveMaps(Map mNameCacheMap, Map mKeyCacheMap) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					parcel.writeInterfaceToken(a_2.a("" +
							"",
							""));
					parcel.writeMap(mNameCacheMap);
					parcel.writeMap(mKeyCacheMap);

					if (!remote.transact(TRANSACTION_saveMaps, parcel, reply, 0)) {
						if (MapCallbackStub.getDefaultImpl() != null) {
							MapCallbackStub.getDefaultImpl().saveMaps(mNameCacheMap, mKeyCacheMap);
							return;
						}
					}

					reply.readException();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public static MapCallback defaultImpl;
		}

		public static MapCallback getDefaultImpl() {
			return MapCallbackProxy.defaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
