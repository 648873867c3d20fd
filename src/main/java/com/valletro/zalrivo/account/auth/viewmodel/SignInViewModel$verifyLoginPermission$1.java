/*
 * Handles an Account.PermissionLoginRsp and reports the outcome to a LiveData as a DataResult
 * holding a BanData. On success an empty BanData is reported, and an exception reports a failure
 * with an empty BanData. In onResult, each of four return codes builds a BanData with a type, the
 * response's error message as reason and the current user id. Codes 6072 and 6022 also copy block
 * keys, block types and the first block's reason from the response's effective block list. Any
 * other code is only logged.
 */
package com.valletro.zalrivo.account.auth.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.account.Account;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.BanData;
import com.valletro.zalrivo.common.data.manager.UserManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public final class SignInViewModel$verifyLoginPermission$1
extends SimpleNetObserver<Account.PermissionLoginRsp> {
    final SignInViewModel viewModel;
    /**
     * Receives the DataResult for each outcome handled below.
     */
    final MutableLiveData liveData;

    @Override
    public final void onException(Throwable throwable) {
        // Exceptions are logged and reported to the LiveData as a failure with an empty BanData.
        Timber.d("SignInViewModel verifyLoginPermission fail error:%s", throwable != null ? throwable.toString() : null);
        // The throwable may be null here, so both the log argument and the failure message fall
        // back to null instead of dereferencing it.
        this.liveData.setValue(DataResult.failureWithData(new BanData(), throwable != null ? throwable.getMessage() : null));
    }

    @Override
    public final void onResult(Account.PermissionLoginRsp permissionLoginRsp, int errorCode, String errorMsg) {
        // Only these four codes set a DataResult; any other code falls through to the log line at
        // the end and leaves the LiveData unchanged.
        switch (errorCode) {
            // Black type: only the type, reason and user id are filled, and the block list is not
            // read.
            case 6071: {
                Timber.d("SignInViewModel verifyLoginPermission fail ip \u88ab\u5c01\u7981");
                BanData banData = new BanData();
                banData.type = BanData.Type.Black;
                banData.reason = permissionLoginRsp.getErrMsg();
                UserManager userManager = UserManager.getInstance();
                // banUid is the id of the user UserManager currently holds, converted to text, not
                // an id taken from the response.
                banData.banUid = String.valueOf(userManager.getCurrentUserId());
                this.liveData.setValue(DataResult.failureWithData(banData, permissionLoginRsp.getErrMsg()));
                return;
            }
            // Starts as the IP type, which the block-list check below may change to Multiple.
            case 6072: {
                Timber.d("SignInViewModel verifyLoginPermission fail ip \u88ab\u5c01\u7981");
                BanData banData = new BanData();
                banData.type = BanData.Type.IP;
                banData.reason = permissionLoginRsp.getErrMsg();
                UserManager userManager = UserManager.getInstance();
                banData.banUid = String.valueOf(userManager.getCurrentUserId());
                // An empty block list leaves the key unset.
                if (!permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                    // key comes from the first block even when several are listed, so it matches
                    // the first entry of keys.
                    banData.key = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
                }
                // Several blocks apply: collect the key and type of each one
                if (permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().size() != 1) {
                    // This branch also runs for an empty list, since 0 is not 1, which leaves type
                    // Multiple with empty keys and types.
                    banData.type = BanData.Type.Multiple;
                    banData.types = new ArrayList<BanData.Type>();
                    banData.keys = new ArrayList<String>();
                    Iterator<Account.BlockInfo> iterator = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().iterator();
                    while (iterator.hasNext()) {
                        Account.BlockInfo blockInfo = iterator.next();
                        // The key is added before the type is checked, so a block with a null or
                        // unmapped type adds a key but no type, and keys can be longer than types.
                        banData.keys.add(blockInfo.getKey());
                        Account.BlockType blockType = blockInfo.getBlockType();
                        // Switching on a null enum throws NullPointerException, so null types are
                        // skipped first.
                        if (blockType == null) continue;
                        // IPBlock maps to IP, DeviceBlock to Device and UidBlock to Account; any
                        // other value adds nothing.
                        switch (blockType) {
                            case IPBlock: {
                                banData.types.add(BanData.Type.IP);
                                continue;
                            }
                            case DeviceBlock: {
                                banData.types.add(BanData.Type.Device);
                                continue;
                            }
                            case UidBlock: {
                                banData.types.add(BanData.Type.Account);
                                continue;
                            }
                        }
                    }
                }
                // why is taken from the first block only, however many blocks are listed.
                if (!permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                    banData.why = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().get(0).getBlockReason();
                }
                // Reported as a failure even though it carries BanData, with the response's error
                // message as the failure text.
                this.liveData.setValue(DataResult.failureWithData(banData, permissionLoginRsp.getErrMsg()));
                return;
            }
            // Built like the 6071 case, differing only in the type it sets.
            case 6073: {
                Timber.d("SignInViewModel verifyLoginPermission fail ip \u88ab\u5c01\u7981");
                BanData banData = new BanData();
                banData.type = BanData.Type.Shumei;
                banData.reason = permissionLoginRsp.getErrMsg();
                UserManager userManager = UserManager.getInstance();
                banData.banUid = String.valueOf(userManager.getCurrentUserId());
                this.liveData.setValue(DataResult.failureWithData(banData, permissionLoginRsp.getErrMsg()));
                return;
            }
            case 6022: {
                Timber.d("SignInViewModel verifyLoginPermission fail ip \u88ab\u5c01\u7981");
                BanData banData = new BanData();
                banData.type = BanData.Type.Device;
                banData.reason = permissionLoginRsp.getErrMsg();
                UserManager userManager = UserManager.getInstance();
                banData.banUid = String.valueOf(userManager.getCurrentUserId());
                // Same handling as the 6072 case, but the single-block type is Device.
                if (!permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                    banData.key = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
                }
                // Several blocks apply: collect the key and type of each one
                if (permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().size() != 1) {
                    // For example, blocks [IPBlock with key a, UidBlock with key b] give type
                    // Multiple, keys [a, b], types [IP, Account] and key a.
                    banData.type = BanData.Type.Multiple;
                    banData.types = new ArrayList<BanData.Type>();
                    banData.keys = new ArrayList<String>();
                    Iterator<Account.BlockInfo> iterator = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().iterator();
                    while (iterator.hasNext()) {
                        Account.BlockInfo blockInfo = iterator.next();
                        banData.keys.add(blockInfo.getKey());
                        Account.BlockType blockType = blockInfo.getBlockType();
                        if (blockType == null) continue;
                        switch (blockType) {
                            case IPBlock: {
                                banData.types.add(BanData.Type.IP);
                                continue;
                            }
                            case DeviceBlock: {
                                banData.types.add(BanData.Type.Device);
                                continue;
                            }
                            case UidBlock: {
                                banData.types.add(BanData.Type.Account);
                                continue;
                            }
                        }
                    }
                }
                if (!permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                    banData.why = permissionLoginRsp.getFailedReason().getEffectiveBlockInfoList().get(0).getBlockReason();
                }
                this.liveData.setValue(DataResult.failureWithData(banData, permissionLoginRsp.getErrMsg()));
                return;
            }
        }
        // Reached only for codes other than the four above, so nothing is set on the LiveData.
        Timber.d("SignInViewModel verifyLoginPermission fail retCode:%d", errorCode);
    }

    @Override
    public final void onFailure(int retCode, String errMsg) {
    }

    @Override
    public final void onSuccess(Account.PermissionLoginRsp permissionLoginRsp) {
        // The response content is not read, so a success always carries a new, empty BanData.
        Timber.d("SignInViewModel verifyLoginPermission success \u672a\u89c1\u5f02\u5e38");
        BanData banData = new BanData();
        this.liveData.setValue(DataResult.success(banData));
    }

    @Override
    public final int extractCode(Account.PermissionLoginRsp permissionLoginRsp) {
        // Supplies the response's retCode field to the SimpleNetObserver base.
        return permissionLoginRsp.getRetCode();
    }

    public SignInViewModel$verifyLoginPermission$1(SignInViewModel viewModel, MutableLiveData mutableLiveData, CompositeDisposable compositeDisposable) {
        // The CompositeDisposable goes to the SimpleNetObserver base, while the view model and the
        // LiveData are kept for the callbacks above.
        super(compositeDisposable);
        this.viewModel = viewModel;
        this.liveData = mutableLiveData;
    }
}
