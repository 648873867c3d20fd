/*
 * Drives the account sign-in, captcha and phone-binding screens by turning blocking
 * AccountRepository calls into LiveData results. Each request method creates a MutableLiveData,
 * hands a DataTask to the inherited requestData, and returns the LiveData at once. The DataTask
 * maps the response's retCode to a DataResult, and the subscribing Consumer delivers it with
 * postValue. Sign-in failures that describe a block carry an Account whose BanData says what was
 * blocked, and the shared static helpers near the end turn retCodes into user-facing messages. A
 * successful Account is then handed back to saveAccountToDB, while pushUserAddressInfo sends a
 * location protobuf through MilinkServiceLocator without any ViewModel state.
 */
package com.valletro.zalrivo.account.auth.viewmodel;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.account.Account;
import com.baidu.location.BDLocation;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.account.R;
import com.valletro.common.model.AuthData;
import com.valletro.common.model.AuthType;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.BanData;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import timber.log.Timber;

public final class SignInViewModel extends BaseTaskViewModel
{
  /** AccountVerifyActivity's code button: the seconds left after a code was sent, then -1 (SendCodeObserver). */
  public final MutableLiveData<Long> countdown = new MutableLiveData<>();
  public boolean isCountingDown;

  /**
   * Installs the provider singleton in the inherited messageProvider field, before any request
   * method can ask for an error text.
   */
  public SignInViewModel()
  {
    messageProvider = SignInViewModelUidNameProvider.INSTANCE;
  }

  /**
   * Keeps the signed-in account: it becomes the current account and is written to the Account
   * table. The row id comes back on the main thread (SignInViewModel$saveAccountToDB$2).
   */
  public final LiveData<DataResult<Long>> saveAccountToDB(final com.valletro.zalrivo.common.data.model.Account account)
  {
    // The LiveData gets its value only after the background work finishes, so callers observe it
    // rather than reading it straight away.
    final MutableLiveData<DataResult<Long>> liveData = new MutableLiveData<>();
    Observable.fromCallable(() -> {
      // The current account is set before the row is inserted. If the insert throws,
      // AccountManager already points at the new account even though no row was written.
      AccountManager.getInstance().setCurrentAccount(account);
      return DatabaseManager.getInstance().getAppDatabase().accountDao().insert(account);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SignInViewModel$saveAccountToDB$2(this, liveData, disposables));
    return liveData;
  }

  /**
   * Static and independent of any ViewModel instance: it empties the user singleton first and then
   * the account singleton.
   */
  public static void clearDB()
  {
    UserManager.getInstance().clean();
    AccountManager.getInstance().clean();
  }
  
  /**
   * Builds a PushAddressReq from the uid and the BDLocation, sends it asynchronously under the
   * command name shown, and reports the outcome on the returned LiveData. Because the listener
   * uses postValue, its callbacks may arrive on any thread.
   */
  public static LiveData<DataResult<User.PushAddressRsp>> pushUserAddressInfo(long uid, BDLocation location)
  {
    final ExternalLiveData<DataResult<User.PushAddressRsp>> liveData = new ExternalLiveData<>();
    User.PushAddressReq.Builder builder = User.PushAddressReq.newBuilder().setUid(uid);
    String city = location.n.d;
    // Every text field of the request gets an empty string when its source is null, because
    // protobuf builders reject null values.
    builder = builder.setCityName(city == null ? "" : city);
    String country = location.n.a;
    builder = builder.setCountryName(country == null ? "" : country);
    String province = location.n.c;
    builder = builder.setProvinceName(province == null ? "" : province);
    String cityAgain = location.n.d;
    builder = builder.setCityName(cityAgain == null ? "" : cityAgain);
    String district = location.n.f;
    builder = builder.setDistrictName(district == null ? "" : district);
    String town = location.n.k;
    builder = builder.setTown(town == null ? "" : town);
    String street = location.n.g;
    // Latitude and longitude travel as strings through String.valueOf, so a double such as 39.5 is
    // sent as "39.5".
    User.PushAddressReq req = builder.setStreet(street == null ? "" : street).setLatitude(String.valueOf(location.c)).setLongitude(String.valueOf(location.d)).build();
    Timber.i(req.toString());
    PacketData packetData = new PacketData();
    // The command name set on the next line decides which server handler receives the serialized
    // request bytes.
    packetData.setData(req.toByteArray());
    packetData.setCommand("zalrivo.user.pushaddress");
    Timber.d("command : %s , req : " + req, packetData.getCommand());
    MilinkServiceLocator.getInstance().sendAsync(packetData, new ResponseListener()
    {
      @Override
      public final void onDataSendFailed(int code, String message)
      {
        Timber.e("code: %s, message: %s", code, message);
        // A send failure is reported as code -1 with an empty message, whatever code the listener
        // received.
        liveData.postValue(DataResult.failureWithCode(-1, ""));
      }
      
      @Override
      public final void onDataSendSuccess(int code, PacketData responseData)
      {
        // Only a transport code of 0 leads to the response bytes being parsed.
        if (code == 0) {
          try
          {
            User.PushAddressRsp rsp = User.PushAddressRsp.parseFrom(responseData.getData());
            Timber.d("上传定位信息 : " + rsp);
            // Success requires both a parsed response and a retCode of 0. Any other case falls
            // through to a failure that carries the server's retCode and message.
            if (rsp != null && rsp.getRetCode() == 0) {
              liveData.postValue(DataResult.success(rsp));
              return;
            }
            // A null response is reported as -1, and a missing message becomes an empty string.
            // For example, retCode 3 with message "x" posts failureWithCode(3, "x").
            int retCode = rsp != null ? rsp.getRetCode() : -1;
            String msg;
            if (rsp == null || (msg = rsp.getMsg()) == null) {
              msg = "";
            }
            liveData.postValue(DataResult.failureWithCode(retCode, msg));
          }
          catch (Exception e)
          {
            // A parse error from parseFrom is also mapped to -1 with an empty message, so
            // observers see one kind of failure for any exception.
            e.printStackTrace();
            Timber.d((Throwable)e);
            liveData.postValue(DataResult.failureWithCode(-1, ""));
          }
        }
      }
    });
    return liveData;
  }
  
  /**
   * Asks the server whether the third-party login in authData is already bound to a phone, sending
   * its auth type code, code, openId and token.
   */
  public final LiveData<DataResult<Account.CheckAccountBindStateRsp>> checkIsBindingPhone(final AuthData authData)
  {
    final MutableLiveData<DataResult<Account.CheckAccountBindStateRsp>> data = new MutableLiveData<>();
    requestData(new BaseTaskViewModel.DataTask<Account.CheckAccountBindStateRsp>()
    {
      @Override
      public final DataResult<Account.CheckAccountBindStateRsp> execute()
      {
        Account.CheckAccountBindStateRsp rsp = AccountRepository.checkAccountBindState(SignInViewModel.getAppId(SignInViewModel.this), authData.getAuthType().getCode(), authData.getCode(), authData.getOpenId(), authData.getToken());
        if (rsp != null)
        {
          if (rsp.getRetCode() == 0) {
            return DataResult.success(rsp);
          }
          // Code 6069 is the only one whose failure keeps its retCode and uses the
          // account_cancel_register_err string instead of the generic lookup.
          if (rsp.getRetCode() == 6069) {
            return DataResult.failureWithCode(rsp.getRetCode(), ConfigUtil.application.getString(R.string.account_cancel_register_err));
          }
          // Every other nonzero code becomes a failure without its code, carrying only the text
          // from getMessage2.
          return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
        }
        // A null response means the request got no answer, so the message for code -2 is used.
        return DataResult.failed(SignInViewModel.getNetworkErrorMessage(SignInViewModel.this, -2L));
      }
    }).subscribe(new Consumer<DataResult<Account.CheckAccountBindStateRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.CheckAccountBindStateRsp> result)
      {
        // postValue hands the result to the main thread, so this Consumer may run on whatever
        // thread requestData ends on.
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Requests a captcha for a phone number. A response with retCode 5025 is still returned to the
   * caller, marked unsuccessful.
   */
  public final LiveData<DataResult<Account.GetCaptchaRsp>> getCaptcha(String phoneNum)
  {
    // A number without the "+86" prefix gets it added, and the check is case-sensitive. For
    // example, "123" becomes "+86123", "+86123" stays as it is, and "86123" becomes "+8686123".
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    final MutableLiveData<DataResult<Account.GetCaptchaRsp>> data = new MutableLiveData<>();
    requestData(new BaseTaskViewModel.DataTask<Account.GetCaptchaRsp>()
    {
      @Override
      public final DataResult<Account.GetCaptchaRsp> execute()
      {
        Account.GetCaptchaRsp rsp = AccountRepository.getCaptcha(fullPhone, SignInViewModel.getAppId(SignInViewModel.this));
        if (rsp != null)
        {
          int retCode = rsp.getRetCode();
          if (retCode != 0)
          {
            // Any nonzero code other than 5025 gives a failure that holds only the message.
            if (retCode != 5025) {
              return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
            }
            // For 5025 the result is built directly with success false but with the response
            // attached, so an observer can still read fields from rsp.
            return new DataResult<>(false, rsp, SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
          }
          return DataResult.success(rsp);
        }
        return DataResult.failed(SignInViewModel.getNetworkErrorMessage(SignInViewModel.this, -2L));
      }
    }).subscribe(new Consumer<DataResult<Account.GetCaptchaRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.GetCaptchaRsp> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Same flow and same 5025 handling as getCaptcha, but it calls getCaptchaWithLogin in the
   * repository.
   */
  public final LiveData<DataResult<Account.GetCaptchaRsp>> getCaptchaWithLogin(String phoneNum)
  {
    // The same "+86" normalisation as in getCaptcha.
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    final MutableLiveData<DataResult<Account.GetCaptchaRsp>> data = new MutableLiveData<>();
    requestData(new BaseTaskViewModel.DataTask<Account.GetCaptchaRsp>()
    {
      @Override
      public final DataResult<Account.GetCaptchaRsp> execute()
      {
        Account.GetCaptchaRsp rsp = AccountRepository.getCaptchaWithLogin(fullPhone, SignInViewModel.getAppId(SignInViewModel.this));
        if (rsp != null)
        {
          if (rsp.getRetCode() == 0) {
            return DataResult.success(rsp);
          }
          // As in getCaptcha, code 5025 keeps the response in an unsuccessful result, while other
          // codes carry only the message.
          if (rsp.getRetCode() == 5025) {
            return new DataResult<>(false, rsp, SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
          }
          return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
        }
        return DataResult.failed(SignInViewModel.getNetworkErrorMessage(SignInViewModel.this, -2L));
      }
    }).subscribe(new Consumer<DataResult<Account.GetCaptchaRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.GetCaptchaRsp> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Replaces the phone bound to the current user with fullPhone, using the given captcha as proof.
   */
  public final MutableLiveData<DataResult<Account.ChangeBindPhoneRsp>> changeBindPhone(String phoneNum, final String captcha)
  {
    final MutableLiveData<DataResult<Account.ChangeBindPhoneRsp>> data = new MutableLiveData<>();
    // The user id is read once, on the calling thread, when the method is called. A change of user
    // before the task runs does not affect this request.
    final long uid = UserManager.getInstance().getCurrentUserId();
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    requestData(new BaseTaskViewModel.DataTask<Account.ChangeBindPhoneRsp>()
    {
      @Override
      public final DataResult<Account.ChangeBindPhoneRsp> execute()
      {
        Account.ChangeBindPhoneRsp rsp = AccountRepository.changeBindingPhone(SignInViewModel.getAppId(SignInViewModel.this), uid, fullPhone, captcha);
        if (rsp != null)
        {
          if (rsp.getRetCode() == 0) {
            return DataResult.success(rsp);
          }
          // Unlike bindPhone, the failure keeps its retCode. For code 6071 the text becomes
          // account_phone_bind_risk, and for other codes it comes from getMessage2.
          return DataResult.failureWithCode(rsp.getRetCode(), SignInViewModel.getMessageWFilterRisk(SignInViewModel.this, rsp.getRetCode(), R.string.account_phone_bind_risk));
        }
        // A null response uses the message for code -2 without attaching a code.
        return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
      }
    }).subscribe(new Consumer<DataResult<Account.ChangeBindPhoneRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.ChangeBindPhoneRsp> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Logs in with third-party credentials. On success it stores the third-party profile hints and
   * returns a new Account. On a block it returns an Account whose BanData is filled from the
   * response.
   */
  public final LiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> signIn(final AuthData authData)
  {
    final MutableLiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> data = new MutableLiveData<>();
    requestData(new BaseTaskViewModel.DataTask<com.valletro.zalrivo.common.data.model.Account>()
    {
      @Override
      public final DataResult<com.valletro.zalrivo.common.data.model.Account> execute()
      {
        // The auth type code, code, openId, token and app id all come from authData and the
        // application; no phone or captcha is involved.
        Account.LoginRsp rsp = AccountRepository.loginByAccount(authData.getAuthType().getCode(), authData.getCode(), authData.getOpenId(), authData.getToken(), SignInViewModel.getAppId(SignInViewModel.this));
        DataResult<com.valletro.zalrivo.common.data.model.Account> result;
        if (rsp != null)
        {
          int retCode = rsp.getRetCode();
          LogInfo.log("signIn ret: " + retCode);
          if (retCode == 0)
          {
            // The avatar URL and nickname go into a preferences file named "third_" plus the uuid,
            // so uuid 42 writes both keys into "third_42".
            SharedPreferenceUtils.put(AppContextProvider.getContext(), "third_" + rsp.getUuid(), "third_avator", rsp.getThirdPartyHeadImgUrl());
            SharedPreferenceUtils.put(AppContextProvider.getContext(), "third_" + rsp.getUuid(), "third_nickname", rsp.getThirdPartyNickname());
            PreferencesManager preferences = PreferencesManager.getInstance();
            preferences.setThirdGender(rsp.getThirdPartySex());
            preferences = PreferencesManager.getInstance();
            preferences.setDefaultAvatar(rsp.getDefaultAvatar());
            // The Account carries the auth type of the login that was used, plus the session
            // tokens and login status from the response. The two null arguments leave those
            // constructor slots empty.
            result = DataResult.success(new com.valletro.zalrivo.common.data.model.Account(Long.valueOf(rsp.getUuid()), authData.getAuthType().getCode(), rsp.getServiceToken(), rsp.getSecurityKey(), rsp.getPassToken(), rsp.getLoginStatus(), null, null, rsp.getH5ServiceToken()));
          }
          else
          {
            // Every failure starts from an empty Account with Default BanData holding the server's
            // error text and uuid. Codes that are not block codes return before this account is
            // used.
            com.valletro.zalrivo.common.data.model.Account account = new com.valletro.zalrivo.common.data.model.Account();
            account.setBanData(new BanData());
            account.getBanData().reason = rsp.getErrMsg();
            account.getBanData().type = BanData.Type.Default;
            account.getBanData().banUid = String.valueOf(rsp.getUuid());
            // Codes 6073 and 6071 skip the block-info parsing and become type Black.
            if (retCode != 6073 && retCode != 6071)
            {
              // Codes outside 6021, 6022 and 6072 give a plain failure. The message comes from
              // getMessageWFilterRisk with account_phone_login_risk, and no BanData is attached.
              if (retCode != 6072 && retCode != 6022 && retCode != 6021) {
                return DataResult.failed(SignInViewModel.getMessageWFilterRisk(SignInViewModel.this, retCode, R.string.account_phone_login_risk));
              }
              // The retCode picks the single block type: 6021 gives Account, 6022 gives Device and
              // 6072 gives IP. The next branch can still override it.
              if (retCode == 6021) {
                account.getBanData().type = BanData.Type.Account;
              } else if (retCode == 6022) {
                account.getBanData().type = BanData.Type.Device;
              } else if (retCode == 6072) {
                account.getBanData().type = BanData.Type.IP;
              }
              // With exactly one block entry, its reason and key are copied and the type chosen by
              // retCode is kept.
              if (rsp.getFailedReason().getEffectiveBlockInfoList().size() == 1)
              {
                account.getBanData().why = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getBlockReason();
                account.getBanData().key = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
              }
              else
              {
                // With zero or several entries the type becomes Multiple, which overrides the
                // retCode choice. An empty list leaves types and keys empty and key and why unset.
                account.getBanData().type = BanData.Type.Multiple;
                account.getBanData().types = new ArrayList<>();
                account.getBanData().keys = new ArrayList<>();
                // Each entry adds its key, but only IPBlock, DeviceBlock and UidBlock also add a
                // type. For example, entries [IPBlock k1, other k2] give keys [k1, k2] and types
                // [IP], so the two lists can differ in length.
                for (Account.BlockInfo info : rsp.getFailedReason().getEffectiveBlockInfoList())
                {
                  account.getBanData().keys.add(info.getKey());
                  Account.BlockType blockType = info.getBlockType();
                  if (blockType == null) {
                    continue;
                  }
                  switch (blockType)
                  {
                  case IPBlock:
                    account.getBanData().types.add(BanData.Type.IP);
                    break;
                  case DeviceBlock:
                    account.getBanData().types.add(BanData.Type.Device);
                    break;
                  case UidBlock:
                    account.getBanData().types.add(BanData.Type.Account);
                    break;
                  default:
                    break;
                  }
                }
                // In the Multiple case, the first entry also supplies the single key and why
                // fields.
                if (!rsp.getFailedReason().getEffectiveBlockInfoList().isEmpty())
                {
                  account.getBanData().key = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
                  account.getBanData().why = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getBlockReason();
                }
              }
              // The failure carries the account, so an observer can read BanData as well as the
              // error text.
              result = DataResult.failureWithData(account, rsp.getErrMsg());
            }
            else
            {
              // For 6073 and 6071 only the type changes to Black. Reason and banUid stay as set
              // above, and no block info is read.
              account.getBanData().type = BanData.Type.Black;
              result = DataResult.failureWithData(account, rsp.getErrMsg());
            }
          }
        }
        else
        {
          result = null;
        }
        return result;
      }
    }).subscribe(new Consumer<DataResult<com.valletro.zalrivo.common.data.model.Account>>()
    {
      @Override
      public final void accept(DataResult<com.valletro.zalrivo.common.data.model.Account> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Logs in with a phone number and captcha. The result has the same shape as signIn, but the
   * BanData rules differ in a few places.
   */
  public final LiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> signInByPhone(final String captcha, String phoneNum)
  {
    LogInfo.log("start signInByPhone");
    final MutableLiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> data = new MutableLiveData<>();
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    requestData(new BaseTaskViewModel.DataTask<com.valletro.zalrivo.common.data.model.Account>()
    {
      @Override
      public final DataResult<com.valletro.zalrivo.common.data.model.Account> execute()
      {
        Account.LoginByPhoneRsp rsp = AccountRepository.loginByPhone(captcha, fullPhone, SignInViewModel.getAppId(SignInViewModel.this));
        DataResult<com.valletro.zalrivo.common.data.model.Account> result;
        if (rsp != null)
        {
          int retCode = rsp.getRetCode();
          LogInfo.log("signIn ret: " + retCode);
          if (retCode == 0)
          {
            // A successful phone login always records AuthType.PHONE, and unlike signIn it stores
            // no third-party nickname or avatar.
            com.valletro.zalrivo.common.data.model.Account account = new com.valletro.zalrivo.common.data.model.Account(Long.valueOf(rsp.getUid()), AuthType.PHONE.getCode(), rsp.getServiceToken(), rsp.getSecurityKey(), rsp.getPassToken(), rsp.getLoginStatus(), null, null, rsp.getH5ServiceToken());
            PreferencesManager preferences = PreferencesManager.getInstance();
            preferences.setDefaultAvatar(rsp.getDefaultAvatar());
            result = DataResult.success(account);
          }
          else
          {
            com.valletro.zalrivo.common.data.model.Account account = new com.valletro.zalrivo.common.data.model.Account();
            account.setBanData(new BanData());
            account.getBanData().reason = rsp.getErrMsg();
            account.getBanData().type = BanData.Type.Default;
            account.getBanData().banUid = String.valueOf(rsp.getUid());
            // As in signIn, 6073 and 6071 become Black, and codes outside 6021, 6022 and 6072
            // return a plain risk-filtered failure.
            if (retCode != 6073 && retCode != 6071)
            {
              if (retCode != 6072 && retCode != 6022 && retCode != 6021) {
                return DataResult.failed(SignInViewModel.getMessageWFilterRisk(SignInViewModel.this, retCode, R.string.account_phone_login_risk));
              }
              // For 6021 the key is the uid itself. With exactly one block entry that key is kept,
              // whereas signIn would take the entry's key.
              if (retCode == 6021)
              {
                account.getBanData().type = BanData.Type.Account;
                account.getBanData().key = String.valueOf(rsp.getUid());
              }
              else if (retCode == 6022)
              {
                account.getBanData().type = BanData.Type.Device;
                // For 6022 and 6072 the key comes from the first block entry, when there is one.
                if (!rsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                  account.getBanData().key = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
                }
              }
              else if (retCode == 6072)
              {
                account.getBanData().type = BanData.Type.IP;
                if (!rsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                  account.getBanData().key = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getKey();
                }
              }
              // Any count other than one, including zero, switches the type to Multiple and builds
              // the keys and types lists in the same way as signIn.
              if (rsp.getFailedReason().getEffectiveBlockInfoList().size() != 1)
              {
                account.getBanData().type = BanData.Type.Multiple;
                account.getBanData().types = new ArrayList<>();
                account.getBanData().keys = new ArrayList<>();
                for (Account.BlockInfo info : rsp.getFailedReason().getEffectiveBlockInfoList())
                {
                  account.getBanData().keys.add(info.getKey());
                  Account.BlockType blockType = info.getBlockType();
                  if (blockType == null) {
                    continue;
                  }
                  switch (blockType)
                  {
                  case IPBlock:
                    account.getBanData().types.add(BanData.Type.IP);
                    break;
                  case DeviceBlock:
                    account.getBanData().types.add(BanData.Type.Device);
                    break;
                  case UidBlock:
                    account.getBanData().types.add(BanData.Type.Account);
                    break;
                  default:
                    break;
                  }
                }
              }
              // The reason is taken from the first entry whether there is one entry or several. It
              // stays unset when the list is empty.
              if (!rsp.getFailedReason().getEffectiveBlockInfoList().isEmpty()) {
                account.getBanData().why = rsp.getFailedReason().getEffectiveBlockInfoList().get(0).getBlockReason();
              }
              result = DataResult.failureWithData(account, rsp.getErrMsg());
            }
            else
            {
              account.getBanData().type = BanData.Type.Black;
              result = DataResult.failureWithData(account, rsp.getErrMsg());
            }
          }
        }
        else
        {
          // Unlike signIn, a missing response gives a failure with the message for code -2.
          result = DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
        }
        return result;
      }
    }).subscribe(new Consumer<DataResult<com.valletro.zalrivo.common.data.model.Account>>()
    {
      @Override
      public final void accept(DataResult<com.valletro.zalrivo.common.data.model.Account> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Logs in with third-party credentials and binds the phone and captcha in the same request. The
   * returned Account also carries the third-party nickname and avatar.
   */
  public final LiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> signInByPhoneWithBinding(final AuthData authData, final String captcha, String phoneNum)
  {
    LogInfo.log("start signInByPhoneWithBinding");
    final MutableLiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> data = new MutableLiveData<>();
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    requestData(new BaseTaskViewModel.DataTask<com.valletro.zalrivo.common.data.model.Account>()
    {
      @Override
      public final DataResult<com.valletro.zalrivo.common.data.model.Account> execute()
      {
        // The captcha path passes 5 and leaves the two one-key arguments empty.
        // signInOneKeyWithBinding passes 9 and leaves the captcha and phone empty.
        Account.LoginRsp rsp = AccountRepository.loginWithBinding(authData.getAuthType().getCode(), authData.getCode(), authData.getOpenId(), authData.getToken(), captcha, fullPhone, SignInViewModel.getAppId(SignInViewModel.this), 5, "", "");
        DataResult<com.valletro.zalrivo.common.data.model.Account> result;
        if (rsp != null)
        {
          int retCode = rsp.getRetCode();
          LogInfo.log("signIn ret: " + retCode);
          // Every nonzero code, including block codes, becomes a failure with its code and the
          // getMessage2 text. No BanData is built here.
          if (retCode != 0) {
            return DataResult.failureWithCode(retCode, SignInViewModel.getErrorMessage(SignInViewModel.this, retCode));
          }
          // The Account is recorded as AuthType.PHONE even though the login started from authData.
          // The extra two arguments store the third-party nickname and avatar URL.
          result = DataResult.success(new com.valletro.zalrivo.common.data.model.Account(Long.valueOf(rsp.getUuid()), AuthType.PHONE.getCode(), rsp.getServiceToken(), rsp.getSecurityKey(), rsp.getPassToken(), rsp.getLoginStatus(), null, null, rsp.getH5ServiceToken(), rsp.getThirdPartyNickname(), rsp.getThirdPartyHeadImgUrl()));
        }
        else
        {
          result = DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
        }
        return result;
      }
    }).subscribe(new Consumer<DataResult<com.valletro.zalrivo.common.data.model.Account>>()
    {
      @Override
      public final void accept(DataResult<com.valletro.zalrivo.common.data.model.Account> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Same as signInByPhoneWithBinding, but the phone is proven with oneCode and oneToken instead of
   * a captcha.
   */
  public final LiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> signInOneKeyWithBinding(final AuthData authData, final String oneCode, final String oneToken)
  {
    LogInfo.log("start signInOneKeyWithBinding");
    final MutableLiveData<DataResult<com.valletro.zalrivo.common.data.model.Account>> data = new MutableLiveData<>();
    requestData(new BaseTaskViewModel.DataTask<com.valletro.zalrivo.common.data.model.Account>()
    {
      @Override
      public final DataResult<com.valletro.zalrivo.common.data.model.Account> execute()
      {
        // The captcha and phone arguments are empty strings, and oneCode and oneToken take the
        // last two slots.
        Account.LoginRsp rsp = AccountRepository.loginWithBinding(authData.getAuthType().getCode(), authData.getCode(), authData.getOpenId(), authData.getToken(), "", "", SignInViewModel.getAppId(SignInViewModel.this), 9, oneCode, oneToken);
        DataResult<com.valletro.zalrivo.common.data.model.Account> result;
        if (rsp != null)
        {
          int retCode = rsp.getRetCode();
          LogInfo.log("signIn ret: " + retCode);
          if (retCode != 0) {
            return DataResult.failureWithCode(retCode, SignInViewModel.getErrorMessage(SignInViewModel.this, retCode));
          }
          result = DataResult.success(new com.valletro.zalrivo.common.data.model.Account(Long.valueOf(rsp.getUuid()), AuthType.PHONE.getCode(), rsp.getServiceToken(), rsp.getSecurityKey(), rsp.getPassToken(), rsp.getLoginStatus(), null, null, rsp.getH5ServiceToken(), rsp.getThirdPartyNickname(), rsp.getThirdPartyHeadImgUrl()));
        }
        else
        {
          result = DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
        }
        return result;
      }
    }).subscribe(new Consumer<DataResult<com.valletro.zalrivo.common.data.model.Account>>()
    {
      @Override
      public final void accept(DataResult<com.valletro.zalrivo.common.data.model.Account> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Binds a phone to the user who is current when the method is called, and posts the response on
   * success.
   */
  public final MutableLiveData<DataResult<Account.BindPhoneRsp>> bindPhone(String phoneNum, final String captcha)
  {
    final MutableLiveData<DataResult<Account.BindPhoneRsp>> data = new MutableLiveData<>();
    // The uid is captured now, on the calling thread, and not when the task runs.
    final long uid = UserManager.getInstance().getCurrentUserId();
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    requestData(new BaseTaskViewModel.DataTask<Account.BindPhoneRsp>()
    {
      @Override
      public final DataResult<Account.BindPhoneRsp> execute()
      {
        // The literal false and 16 are passed to the repository as they are.
        Account.BindPhoneRsp rsp = AccountRepository.bindPhone(SignInViewModel.getAppId(SignInViewModel.this), uid, fullPhone, captcha, false, 16);
        if (rsp != null)
        {
          if (rsp.getRetCode() == 0)
          {
            LogInfo.log("绑定成功");
            return DataResult.success(rsp);
          }
          // The failure carries only a message: account_phone_bind_risk for 6071 and the
          // getMessage2 text otherwise. The retCode is dropped.
          return DataResult.failed(SignInViewModel.getMessageWFilterRisk(SignInViewModel.this, rsp.getRetCode(), R.string.account_phone_bind_risk));
        }
        return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
      }
    }).subscribe(new Consumer<DataResult<Account.BindPhoneRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.BindPhoneRsp> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }
  
  /**
   * Checks a captcha against a phone number without logging in or binding. It uses the same "+86"
   * normalisation as the other methods.
   */
  public final MutableLiveData<DataResult<Account.VerifyCaptchaRsp>> verifyCaptcha(String phoneNum, final String captcha)
  {
    final MutableLiveData<DataResult<Account.VerifyCaptchaRsp>> data = new MutableLiveData<>();
    final String fullPhone = !StringsKt.startsWith(phoneNum, "+86", false) ? "+86" + phoneNum : phoneNum;
    requestData(new BaseTaskViewModel.DataTask<Account.VerifyCaptchaRsp>()
    {
      @Override
      public final DataResult<Account.VerifyCaptchaRsp> execute()
      {
        // The argument order here is app id, phone, captcha, which differs from getCaptcha's phone
        // then app id.
        Account.VerifyCaptchaRsp rsp = AccountRepository.verifyCaptcha(SignInViewModel.getAppId(SignInViewModel.this), fullPhone, captcha);
        if (rsp != null)
        {
          if (rsp.getRetCode() == 0)
          {
            LogInfo.log("verify success");
            return DataResult.success(rsp);
          }
          // A nonzero code becomes a failure with the getMessage2 text and no code.
          return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, rsp.getRetCode()));
        }
        return DataResult.failed(SignInViewModel.getErrorMessage(SignInViewModel.this, -2));
      }
    }).subscribe(new Consumer<DataResult<Account.VerifyCaptchaRsp>>()
    {
      @Override
      public final void accept(DataResult<Account.VerifyCaptchaRsp> result)
      {
        data.postValue(result);
      }
    });
    return data;
  }

  /**
   * Static so the anonymous DataTask classes can reach the instance's message lookup through
   * SignInViewModel.this.
   */
  public static final String getErrorMessage(SignInViewModel model, int retCode)
  {
    return model.getMessage2(retCode);
  }

  // Always resolves the message for code -2, whatever code is passed.
  public static final String getNetworkErrorMessage(SignInViewModel model, long code)
  {
    return model.getMessageByCode(-2L);
  }

  /**
   * The model argument is not used; the id comes from AppContextProvider each time.
   */
  public static final int getAppId(SignInViewModel model)
  {
    return AppContextProvider.getAppId();
  }

  // For code 6071 the given risk tip is shown instead of the generic message.
  public static final String getMessageWFilterRisk(SignInViewModel model, int retCode, int riskTips)
  {
    // The risk tip is a string resource id resolved through the application context, for example
    // account_phone_bind_risk or account_phone_login_risk.
    if (retCode == 6071) {
      return AppContextProvider.getContext().getString(riskTips);
    }
    return model.getMessage2(retCode);
  }
}
