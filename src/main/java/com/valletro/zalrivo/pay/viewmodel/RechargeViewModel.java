/*
 * Backs a recharge screen. Each request method wraps a repository call in a
 * BaseTaskViewModel.Task, runs it through requestData and posts the resulting DataResult into a
 * new MutableLiveData that the caller observes. Non-zero retCodes become failed results whose text
 * comes from the message provider set in the constructor, reached through messageOf. The balance
 * getters hand out UserManager's shared LiveData and start fetchCoins, which writes the fetched
 * wallet back into UserManager. The game-center login stores the returned openId and session on
 * AccountManager's current account, the same fields isNeedLoginGameCenter checks, and order ids
 * from the createRechargeOrder variants can be passed to checkRechargeResult, which polls the
 * order state.
 */
package com.valletro.zalrivo.pay.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Recharge;
import com.zalrivo.model.pb.account.GameLogin;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.base.viewmodel.DefaultMessageProvider;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.pay.data.model.OrderState;
import com.valletro.zalrivo.pay.data.model.PaymentChannel;
import com.valletro.zalrivo.pay.data.model.Product;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.RechargeRepository;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

/**
 * ViewModel that holds the user's product, preferential and payment-channel selection alongside
 * the recharge requests; it subclasses BaseTaskViewModel for requestData, addDisposable and
 * message lookup.
 */
public class RechargeViewModel extends BaseTaskViewModel {

    /**
     * Public selection state for callers; nothing in this class reads or writes selectedProduct or
     * selectedPreferential, so both stay null until set from outside.
     */
    public Product selectedProduct;
    public Recharge.Preferential selectedPreferential;
    /**
     * Starts as the channel built in the constructor and is replaced through setSelectedChannel or
     * by direct assignment.
     */
    public PaymentChannel selectedChannel;

    public RechargeViewModel() {
        // Messages for retCodes come from the default provider, which messageOf uses through
        // getMessage.
        setMessageProvider(new DefaultMessageProvider(AppContextProvider.getContext()));

        // Default channel, so selectedChannel is non-null before the user picks one.
        this.selectedChannel = new PaymentChannel(1L, "1", "wx");
    }

    /**
     * Resolves a server retCode to display text through getMessageByCode; the failure paths in the
     * tasks go through here, including the local codes -1 and -2 used when a response is null.
     */
    public static final String messageOf(RechargeViewModel model, int retCode) {
        return model.getMessageByCode(retCode);
    }

    /**
     * Looks up the message for code 2; checkRechargeResult reaches this overload by passing 2L
     * once polling runs out.
     */
    public static final String messageOf(RechargeViewModel model, long code) {
        return model.getMessageByCode(2L);
    }

    public final void setSelectedChannel(PaymentChannel paymentChannel) {
        this.selectedChannel = paymentChannel;
    }

    /**
     * The user id is read once on the calling thread, so the request targets whoever was current
     * at call time. A null response posts a null value rather than a failed DataResult, and a
     * non-zero retCode posts a failure that carries only the message, not the code. On success the
     * list is filtered and converted by convertNoCustomizableProducts.
     */
    public final LiveData<DataResult<List<Product>>> getProducts(Constant.GoodsType goodsType) {
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        MutableLiveData mutableLiveData = new MutableLiveData();
        requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<List<Product>>() {
            @Override
            public final DataResult<List<Product>> execute() {
                Recharge.GetProductsRsp rsp = RechargeRepository.getProducts(currentUserId, goodsType);
                DataResult result;
                if (rsp != null) {
                    Timber.d("p <- " + rsp);
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    RechargeViewModel model = RechargeViewModel.this;
                    List<Recharge.Product> productsList = rsp.getProductsList();
                    result = DataResult.success(RechargeViewModel.convertNoCustomizableProducts(model, productsList));
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result));
        return mutableLiveData;
    }

    // Keeps only the non-customizable products and maps them to cash-paid products.
    public static final List convertNoCustomizableProducts(RechargeViewModel model, List list) {
        Iterable iterable = (Iterable) list;
        Collection filtered = new ArrayList<>();
        // First pass drops every product whose customizable flag is set; for example, three
        // products with flags false, true, false leave two.
        for (Object next : iterable) {
            Recharge.Product product = (Recharge.Product) next;
            if (!product.getCustomizable()) {
                filtered.add(next);
            }
        }

        Iterable<Recharge.Product> nonCustomizable = (Iterable) ((List) filtered);
        // Pre-sizes the output to the filtered count; collectionSizeOrDefault falls back to 10
        // only for an Iterable that is not a Collection, and filtered is an ArrayList.
        Collection converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonCustomizable, 10));
        for (Recharge.Product product2 : nonCustomizable) {
            Constant.PaymentMode paymentMode = Constant.PaymentMode.PM_CASH;
            long id = product2.getId();
            String code = product2.getCode();
            long originPrice = product2.getOriginalPrice();
            long price = product2.getRealPrice();
            long reputation = product2.getReputation();
            long vip = product2.getOriginalPrice();
            long real = product2.getRealPrice();
            Constant.PaymentCurrency currency = product2.getCurrency();
            Constant.GoodsType type = product2.getType();
            // Every converted product gets the fixed name "coins" and payment mode PM_CASH, and
            // its customizable argument is always false because of the first pass. Original and
            // real price each fill two constructor slots.
            converted.add(new Product(id, code, "coins", originPrice, price, reputation, vip, real, currency, paymentMode, type, product2.getCustomizable()));
        }

        return (List) converted;
    }

    /**
     * Returns UserManager's shared LiveData, so every caller observes the same instance;
     * fetchCoins starts a wallet refresh that stores its result through UserManager.setWallet
     * rather than posting to this LiveData.
     */
    public final LiveData<Long> getCoins() {
        UserManager instance = UserManager.getInstance();
        LiveData<Long> coinsLiveData = instance.getCoinsLiveData();
        fetchCoins();
        return coinsLiveData;
    }

    /**
     * Same pattern as getCoins: each balance getter calls fetchCoins, so observing two of them
     * fires two wallet requests.
     */
    public final LiveData<Long> getDiamonds() {
        UserManager instance = UserManager.getInstance();
        LiveData<Long> diamondsLiveData = instance.getDiamondsLiveData();
        fetchCoins();
        return diamondsLiveData;
    }

    public final LiveData<Long> getAllDiamonds() {
        UserManager instance = UserManager.getInstance();
        LiveData<Long> allDiamondsLiveData = instance.getAllDiamondsLiveData();
        fetchCoins();
        return allDiamondsLiveData;
    }

    /**
     * True when there is no current account or when its openId or session is empty;
     * loginGameCenter fills both fields on success. Static, so it can be checked without a
     * ViewModel instance.
     */
    public static boolean isNeedLoginGameCenter() {
        AccountManager instance = AccountManager.getInstance();
        Account currentAccount = instance.getCurrentAccount();
        return currentAccount == null || TextUtils.isEmpty((CharSequence) currentAccount.getOpenId()) || TextUtils.isEmpty((CharSequence) currentAccount.getSession());
    }

    /**
     * Returns null without starting a request when there is no current account or no service
     * token, so callers must null-check before observing.
     */
    public final MutableLiveData<DataResult<GameLogin.BsdSdkGetOpenIdRsp>> loginGameCenter() {
        AccountManager instance = AccountManager.getInstance();
        Account currentAccount = instance.getCurrentAccount();
        if (currentAccount == null) {
            return null;
        }
        long userId = currentAccount.getUserId();
        String serviceToken = currentAccount.getServiceToken();
        if (serviceToken == null) {
            return null;
        }
        String token = serviceToken.toString();
        if (token == null) {
            return null;
        }
        MutableLiveData mutableLiveData = new MutableLiveData();
        requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<GameLogin.BsdSdkGetOpenIdRsp>() {
            @Override
            public final DataResult<GameLogin.BsdSdkGetOpenIdRsp> execute() {
                // The user id and service token captured above are sent with the openId lookup.
                GameLogin.BsdSdkGetOpenIdRsp rsp = AccountRepository.getOpenId("YOUR_GAME_CENTER_APP_ID", userId, token);
                DataResult result;
                if (rsp != null) {
                    int retCode = rsp.getRetCode();
                    // Code 200 marks success here, unlike the 0 used by the other responses. The
                    // account is re-read inside the task and written back through
                    // setCurrentAccount so the new openId and session are stored.
                    if (retCode == 200) {
                        AccountManager accountManager = AccountManager.getInstance();
                        Account account = accountManager.getCurrentAccount();
                        if (account != null) {
                            account.setOpenId(String.valueOf(rsp.getAppAccountId()));
                            account.setSession(rsp.getSession());
                            AccountManager updatedManager = AccountManager.getInstance();
                            updatedManager.setCurrentAccount(account);
                        }
                        result = DataResult.success(rsp);
                    } else {
                        // 4004 is kept apart from other failures: the result is unsuccessful but
                        // still carries the response, with a fixed message instead of a provider
                        // lookup. Every other code is logged and mapped through messageOf.
                        if (retCode != 4004) {
                            LogInfo.log("RechargeViewModel \u83b7\u53d6 openId \u5931\u8d25... retCode:" + retCode);
                            return DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, retCode));
                        }
                        result = new DataResult<>(false, rsp, "token\u5931\u6548");
                    }
                } else {
                    // A null response is reported as code -2.
                    result = DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, -2));
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result));
        return mutableLiveData;
    }

    /**
     * Nothing reaches a caller: the empty subscriber discards the DataResult, so the only visible
     * effect is UserManager.setWallet on a zero retCode, and failures are not shown anywhere.
     */
    public final void fetchCoins() {
        UserManager instance = UserManager.getInstance();
        final long final_userId = instance.getCurrentUserId();

        requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<com.zalrivo.model.pb.Account.Wallet>() {
            @Override
            public final DataResult<com.zalrivo.model.pb.Account.Wallet> execute() {
                com.zalrivo.model.pb.Account.WalletRsp rsp = UserRemoteKt.getUserWallet(final_userId);
                DataResult result;
                if (rsp != null) {
                    int retCode = rsp.getRetCode();
                    if (retCode != 0) {
                        return DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, retCode));
                    }
                    UserManager.getInstance().setWallet(rsp.getWallet());
                    result = DataResult.success(rsp.getWallet());
                } else {
                    result = DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, -2));
                }
                return result;
            }
        }).subscribe((Consumer) result -> { });
    }

    /**
     * Failures carry the retCode as well as the message, so callers can branch on the code; a null
     * response posts null. The subscription is registered with addDisposable.
     */
    public final LiveData<DataResult<Long>> createRechargeOrder(Product product, int count, int enterRechargeSource) {
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<Long>() {
            @Override
            public final DataResult<Long> execute() {
                // The product is passed through as given, along with count and
                // enterRechargeSource.
                Recharge.RechargeRsp rsp = RechargeRepository.rechargeProduct(currentUserId, product, count, enterRechargeSource);
                DataResult result;
                if (rsp != null) {
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(rsp.getRetCode(),
                                RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    result = DataResult.success(Long.valueOf(rsp.getRechargeOrderId()));
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }

    /**
     * Same shape as createRechargeOrder but keyed by an existing serve order; a null response
     * becomes a failure with code -1 instead of a null post.
     */
    public final LiveData<DataResult<Long>> createRechargeOrder2(long serveOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<Long>() {
            @Override
            public final DataResult<Long> execute() {
                // The order is built from serveOrderId
                // and productId.
                Recharge.RechargeRsp rsp = RechargeRepository.rechargeServeOrder(currentUserId, serveOrderId, productId, paymentCurrency, paymentMode, quantity);
                DataResult result;
                if (rsp != null) {
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(rsp.getRetCode(),
                                RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    result = DataResult.success(Long.valueOf(rsp.getRechargeOrderId()));
                } else {
                    result = DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, -1));
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }

    /**
     * Variant for a preferential order; its retCode and null handling match createRechargeOrder2.
     */
    public final LiveData<DataResult<Long>> createRechargeOrder3(long preferentialOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<Long>() {
            @Override
            public final DataResult<Long> execute() {
                // This uses RechargeRepository.rechargePreferentialOrder keyed by preferentialOrderId. productId is forwarded here
                // as well.
                Recharge.RechargeRsp rsp = RechargeRepository.rechargePreferentialOrder(currentUserId, preferentialOrderId, productId, paymentCurrency, paymentMode, quantity);
                DataResult result;
                if (rsp != null) {
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(rsp.getRetCode(),
                                RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    result = DataResult.success(Long.valueOf(rsp.getRechargeOrderId()));
                } else {
                    result = DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, -1));
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }

    /**
     * Takes the recharge order id returned by the createRechargeOrder variants together with the
     * payment order id.
     */
    public final LiveData<DataResult<OrderState>> checkRechargeResult(long rechargeOrderId, long paymentOrderId) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<OrderState>() {
            @Override
            public final DataResult<OrderState> execute() throws InterruptedException {
                // Polls the order state up to 10 times, 500 ms apart.
                int attempts = 0;
                while (true) {
                    int succeeded = 1;
                    attempts++;
                    Recharge.GetRechargeResultRsp rsp = RechargeRepository.getRechargeResult(rechargeOrderId, paymentOrderId);
                    // A missing response, a non-zero retCode, an absent state or any state other
                    // than SUCCEED all count as not done yet and are retried, so a server error is
                    // reported only as the timeout failure after the tenth attempt.
                    if (rsp == null || rsp.getRetCode() != 0 || !rsp.hasResultState()
                            || rsp.getResultState() != Constant.OrderState.SUCCEED) {
                        succeeded = 0;
                    }
                    if (succeeded != 0) {
                        DataResult result = DataResult.success(OrderState.SUCCEED);
                        return result;
                    }
                    // Checked after the request and before sleeping: ten requests with nine 500 ms
                    // sleeps give about 4.5 s of waiting, plus request time, before the timeout
                    // result.
                    if (attempts >= 10) {
                        DataResult<OrderState> result = DataResult.failed(RechargeViewModel.messageOf(RechargeViewModel.this, 2L));
                        return result;
                    }
                    // Blocks the task's thread between attempts.
                    Thread.sleep(500L);
                }
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }

    /**
     * The user id is read inside execute when the task runs, not at call time as in getProducts. A
     * null response posts null.
     */
    public final LiveData<DataResult<Recharge.GetPreferentialPrizesRsp>> getPreferentialPrizes() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<Recharge.GetPreferentialPrizesRsp>() {
            @Override
            public final DataResult<Recharge.GetPreferentialPrizesRsp> execute() {
                UserManager instance = UserManager.getInstance();
                Recharge.GetPreferentialPrizesRsp rsp = RechargeRepository.getPreferentialPrizes(instance.getCurrentUserId());
                DataResult result;
                if (rsp != null) {
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(rsp.getRetCode(),
                                RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    result = DataResult.success(rsp);
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }

    /**
     * from is a boxed Long forwarded unchanged to the repository along with roomId and prizeId;
     * retCode and null handling match getPreferentialPrizes.
     */
    public final LiveData<DataResult<Recharge.ReceivePreferentialPrizeRsp>> receivePreferentialPrize(long roomId, Long from, int prizeId) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(requestData((BaseTaskViewModel.Task) new BaseTaskViewModel.Task<Recharge.ReceivePreferentialPrizeRsp>() {
            @Override
            public final DataResult<Recharge.ReceivePreferentialPrizeRsp> execute() {
                UserManager instance = UserManager.getInstance();
                Recharge.ReceivePreferentialPrizeRsp rsp = RechargeRepository.receivePreferentialPrize(instance.getCurrentUserId(), roomId, from, prizeId);
                DataResult result;
                if (rsp != null) {
                    if (rsp.getRetCode() != 0) {
                        return DataResult.failed(rsp.getRetCode(),
                                RechargeViewModel.messageOf(RechargeViewModel.this, rsp.getRetCode()));
                    }
                    result = DataResult.success(rsp);
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribe((Consumer) result -> mutableLiveData.postValue(result)));
        return mutableLiveData;
    }
}
