/*
 * Defines a Binder interface with four synchronous void logging calls and the code that carries
 * them across processes. A client turns an IBinder into the interface with Stub.asInterface. It
 * gets the Stub itself in the same process and a Proxy otherwise. Proxy writes the interface token
 * and the arguments into a Parcel and calls transact with a method code. The service's
 * Stub.onTransact then checks the token, reads the arguments back in the same order and calls the
 * matching abstract method. A process-wide default implementation, set through setDefaultImpl,
 * receives calls whose transact returns false.
 */
package com.syronix.arc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IArcWriteController extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IArcWriteController {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * The interface token that every Proxy call writes first and that enforceInterface checks.
         * Both processes must use the identical string, or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.syronix.arc.IArcWriteController";
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return the Stub
            // itself, which lets asInterface skip parceling within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IArcWriteController interface,
         * generating a proxy if needed.
         */
        public static IArcWriteController asInterface(IBinder obj) {
            // If PatchProxy reports the call as supported, its result is returned and none of the
            // lookup below runs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 22660, new Class[]{IBinder.class}, IArcWriteController.class);
            if (proxyResult.isSupported) {
                return (com.syronix.arc.IArcWriteController) proxyResult.result;
            }
            if ((obj == null)) {
                return null;
            }
            // A binder from this process returns the attached Stub. A binder from another process
            // returns null here, and it is then wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards against a local object that is registered under the same
            // descriptor but does not implement this interface.
            if (((iin != null) && (iin instanceof IArcWriteController))) {
                return ((IArcWriteController) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 22661, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Each case must read exactly what the matching Proxy method wrote, with the same
            // types in the same order; a mismatch shifts every later read.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query without an interface check, sending
                    // the token string back to the caller.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_writeLogWithType: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // nothing is read and nothing is called.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    // The second value is the only int; the other six arguments are strings,
                    // matching the parameter order of writeLogWithType.
                    _arg1 = data.readInt();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    java.lang.String _arg3;
                    _arg3 = data.readString();
                    java.lang.String _arg4;
                    _arg4 = data.readString();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    java.lang.String _arg6;
                    _arg6 = data.readString();
                    this.writeLogWithType(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    // Written only after the call has returned, so the caller's readException
                    // finds no error.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logWannaToCloudWithType: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // The three single-string transactions follow the same pattern: check the
                    // token, read one string, make the call, then write an empty success header.
                    this.logWannaToCloudWithType(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logUpdateLessonID: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.logUpdateLessonID(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logUpdateUserID: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.logUpdateUserID(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling, which returns false for codes
            // it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Method codes start at FIRST_CALL_TRANSACTION and rise by one in declaration order. Proxy
         * sends these same constants, so client and service must be built from the same numbering.
         */
        static final int TRANSACTION_writeLogWithType = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_logWannaToCloudWithType = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_logUpdateLessonID = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_logUpdateUserID = (IBinder.FIRST_CALL_TRANSACTION + 3);
        
        /**
         * Returns true only when impl was stored. For example, set(null) then set(a) gives false
         * then true, and a later set(b) gives false while a is kept.
         */
        public static boolean setDefaultImpl(IArcWriteController impl) {
            // Only the first non-null implementation is kept.
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IArcWriteController getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Proxy implementation for interface com.syronix.arc.IArcWriteController{ void writeLogWithType(java.lang.String type, int level, java.lang.String version, java.lang.String version2,
         * java.lang.String h, java.lang.String vh, java.lang.String context);
         * void logWannaToCloudWithType(java.lang.String type);
         * void logUpdateLessonID(java.lang.String lid);
         * void logUpdateUserID(java.lang.String uid);}
         */
        public static class Proxy implements IArcWriteController {
            /**
             * The remote binder that every call is sent through, and also what asBinder returns.
             */
            private IBinder mRemote;
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Package-private, so callers obtain a Proxy through asInterface.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void writeLogWithType(java.lang.String type, int level, java.lang.String version, java.lang.String version2, java.lang.String h, java.lang.String vh, java.lang.String context) throws RemoteException {
                // When PatchProxy reports the call as supported, no Parcel is obtained and nothing
                // is sent.
                if (PatchProxy.proxy(new Object[]{type, level, version, version2, h, vh, context}, this, changeQuickRedirect, false, 22662, new Class[]{java.lang.String.class, int.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class}, void.class).isSupported) {
                    return;
                }
                // Both parcels come from the Parcel pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeInt(level);
                    _data.writeString(version);
                    _data.writeString(version2);
                    _data.writeString(h);
                    _data.writeString(vh);
                    _data.writeString(context);
                    // Flags 0 makes this a blocking call: it returns only after the service's
                    // onTransact has filled _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeLogWithType, _data, _reply, 0);
                    // false means the remote did not handle the code. If a default implementation
                    // is set, the call is repeated on it locally and the empty reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().writeLogWithType(type, level, version, version2, h, vh, context);
                        return;
                    }
                    // Rethrows an exception that the service recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logWannaToCloudWithType(java.lang.String type) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 22663, new Class[]{java.lang.String.class}, void.class).isSupported) {
                    return;
                }
                // This method and the two that follow repeat the sequence above, each with its own
                // code and a single string argument.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_logWannaToCloudWithType, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().logWannaToCloudWithType(type);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logUpdateLessonID(java.lang.String lid) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{lid}, this, changeQuickRedirect, false, 22664, new Class[]{java.lang.String.class}, void.class).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(lid);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_logUpdateLessonID, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().logUpdateLessonID(lid);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logUpdateUserID(java.lang.String uid) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 22665, new Class[]{java.lang.String.class}, void.class).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_logUpdateUserID, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().logUpdateUserID(uid);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy in the process, and consulted only after a transact returns
             * false.
             */
            public static IArcWriteController sDefaultImpl;
        }

    }

    /**
     * level travels as an int and the other six arguments as strings, which may be null, in this
     * parameter order.
     */
    public void writeLogWithType(java.lang.String type, int level, java.lang.String version, java.lang.String version2, java.lang.String h, java.lang.String vh, java.lang.String context) throws RemoteException;

    public void logWannaToCloudWithType(java.lang.String type) throws RemoteException;

    public void logUpdateLessonID(java.lang.String lid) throws RemoteException;

    public void logUpdateUserID(java.lang.String uid) throws RemoteException;

    /**
     * A no-op implementation: every call does nothing and asBinder returns null, so it can be
     * passed to setDefaultImpl as a do-nothing default.
     */
    class Default implements IArcWriteController {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void writeLogWithType(java.lang.String type, int level, java.lang.String version, java.lang.String version2, java.lang.String h, java.lang.String vh, java.lang.String context) throws RemoteException {
        }

        @Override
        public void logWannaToCloudWithType(java.lang.String type) throws RemoteException {
        }

        @Override
        public void logUpdateLessonID(java.lang.String lid) throws RemoteException {
        }

        @Override
        public void logUpdateUserID(java.lang.String uid) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // null because no binder backs this object.
            return null;
        }
    }
}
