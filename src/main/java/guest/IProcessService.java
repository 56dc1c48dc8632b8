/*
 * Binder interface with one cross-process call that returns a service name as a string. Stub is
 * the receiving side: a subclass implements getServiceName, and onTransact unpacks incoming calls
 * into it. Proxy is the calling side: it packs a call into a Parcel, sends it through the remote
 * IBinder and reads the answer back. asInterface chooses between them, so callers use the same
 * interface whether the service lives in their process or another.
 */
package guest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessService extends IInterface {

    /**
     * 进程间通信接口
     *
     * @return
     * @throws RemoteException
     */
    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IProcessService {

        private static final String DESCRIPTOR = "guest.IProcessService";

        /**
         * Code identifying the getServiceName call; Proxy sends it and onTransact matches it, so
         * both sides must agree on it.
         */
        static final int TRANSACTION_getServiceName = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProcessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so it is used
            // directly without marshalling.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IProcessService) {
                return (IProcessService) iInterface;
            }
            // Otherwise the remote binder is wrapped so each call goes through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case Stub.TRANSACTION_getServiceName: {
                    // Rejects data whose interface token differs from the one Proxy writes first.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceName();
                    // Writes the no-exception header that Proxy's readException expects before the
                    // string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IProcessService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * 返回描述
             *
             * @return
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 进程间通信接口
             *
             * @return
             * @throws RemoteException
             */
            @Override
            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // 数据传输
                    mRemote.transact(Stub.TRANSACTION_getServiceName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
