// Stand-in for the host's AIDL interface com.core.replugin.CallPluginConnection (written by hand: host and plug-in
// share one process here, so the Stub hands out the local binder and needs no transaction code).
package com.core.replugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CallPluginConnection extends IInterface {

    void messenger() throws RemoteException;

    void messengerToIntent(String intentUri) throws RemoteException;

    void addFriendGiveGift(long friendUserId) throws RemoteException;

    boolean inTheDatingRoom() throws RemoteException;

    abstract class Stub extends Binder implements CallPluginConnection {

        private static final String DESCRIPTOR = "com.core.replugin.CallPluginConnection";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CallPluginConnection asInterface(IBinder binder) {
            return binder == null ? null : (CallPluginConnection) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
