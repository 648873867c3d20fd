// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): the callback an upload reports
// its result to.
package com.mi.mimsgsdk.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICustomCallback extends IInterface {
    void onResponse(RetValue retValue) throws RemoteException;
}
