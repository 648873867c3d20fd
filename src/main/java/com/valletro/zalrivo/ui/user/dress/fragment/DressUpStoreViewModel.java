/*
 * Builds the network requests for the dress-up store. Each static method stamps a protobuf request
 * with the current user id, sends it to a named endpoint through NetObservable, and returns a new
 * LiveData that an anonymous SimpleNetObserver fills with one DataResult. The catalogue call takes
 * an item type. Creating an order takes catalogue, item and price ids. Paying and querying take a
 * dressup order id. getSpProvider turns two return codes into localized messages.
 */
package com.valletro.zalrivo.ui.user.dress.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Dressup;
import com.google.protobuf.GeneratedMessage;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.ui.user.dress.DressUpViewModel;

public final class DressUpStoreViewModel extends DressUpViewModel {
   /**
    * The LiveData is returned at once and holds no value until the observer posts a success with
    * the catalogue response, a failure with a code, or the network-error text.
    */
   public static LiveData<DataResult<Dressup.DressupCatalogueRsp>> getStoreItems(Dressup.DressupItemType type) {
      MutableLiveData liveData = new MutableLiveData();
      // extractCode hands the base observer the retCode of the parsed catalogue response; the
      // response is parsed with DressupCatalogueRsp.PARSER.
      RxUtil.subscribe(NetObservable.create((GeneratedMessage)Dressup.DressupCatalogueReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setType(type).build(), "zalrivo.dressup.catalogue", Dressup.DressupCatalogueRsp.PARSER), new SimpleNetObserver() {
         @Override
         public final int extractCode(Object o) {
            return ((Dressup.DressupCatalogueRsp)o).getRetCode();
         }

         @Override
         public final void onSuccess(Object o) {
            liveData.setValue(DataResult.success((Dressup.DressupCatalogueRsp)o));
         }

         @Override
         public final void onResult(Object o, int code, String errorMsg) {
            Dressup.DressupCatalogueRsp rsp = (Dressup.DressupCatalogueRsp)o;
            super.onResult(rsp, code, errorMsg);
            // When a parsed response exists, its own msg field is posted instead of the errorMsg
            // argument; with a null response the errorMsg argument is kept, so the failure always
            // carries the code.
            if (rsp != null) {
               liveData.setValue(DataResult.failureWithCode(code, rsp.getMsg()));
            } else {
               liveData.setValue(DataResult.failureWithCode(code, errorMsg));
            }

         }

         @Override
         public final void onFailure(int code, String msg) {
         }

         @Override
         public final void onException(Throwable e) {
            // Exceptions carry no code, so a plain failure with the fixed network-error text is
            // posted.
            liveData.setValue(DataResult.failure("网络异常"));
         }
      });
      return (LiveData)liveData;
   }

   /**
    * The ids, duration and pricePerUnit go into the request unchanged, and quantity is fixed at 1,
    * so each call orders exactly one unit at pricePerUnit.
    */
   public static LiveData<DataResult<Dressup.DressupOrderCreateRsp>> createOrder(long catalogueItemId, Dressup.DressupItemType itemType, long itemId, long priceId, long itemDuration, long pricePerUnit) {
      MutableLiveData liveData = new MutableLiveData();
      RxUtil.subscribe(NetObservable.create((GeneratedMessage)Dressup.DressupOrderCreateReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setCatalogueItemId(catalogueItemId).setItemType(itemType).setItemId(itemId).setPriceId(priceId).setItemDuration(itemDuration).setQuantity(1L).setPricePerUnit(pricePerUnit).build(), "zalrivo.dressup.ordercreate", Dressup.DressupOrderCreateRsp.PARSER), new SimpleNetObserver() {
         @Override
         public final int extractCode(Object o) {
            return ((Dressup.DressupOrderCreateRsp)o).getRetCode();
         }

         @Override
         public final void onSuccess(Object o) {
            liveData.setValue(DataResult.success((Dressup.DressupOrderCreateRsp)o));
         }

         @Override
         public final void onResult(Object o, int code, String errorMsg) {
            Dressup.DressupOrderCreateRsp rsp = (Dressup.DressupOrderCreateRsp)o;
            super.onResult(rsp, code, errorMsg);
            // Same message choice as the catalogue call: the response's msg if a response was
            // parsed, otherwise errorMsg.
            if (rsp != null) {
               liveData.setValue(DataResult.failureWithCode(code, rsp.getMsg()));
            } else {
               liveData.setValue(DataResult.failureWithCode(code, errorMsg));
            }

         }

         @Override
         public final void onFailure(int code, String msg) {
         }

         @Override
         public final void onException(Throwable e) {
            liveData.setValue(DataResult.failure("网络异常"));
         }
      });
      return (LiveData)liveData;
   }

   /**
    * Pays the order with the given id using the chosen payment mode and currency. The result
    * reaches the returned LiveData through the same success, failure and exception paths as the
    * other calls.
    */
   public static LiveData<DataResult<Dressup.DressupOrderPayRsp>> orderPay(long dressupOrderId, Constant.PaymentMode paymentMode, Constant.PaymentCurrency paymentCurrency) {
      MutableLiveData liveData = new MutableLiveData();
      RxUtil.subscribe(NetObservable.create((GeneratedMessage)Dressup.DressupOrderPayReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setDressupOrderId(dressupOrderId).setPaymentMode(paymentMode).setPaymentCurrency(paymentCurrency).build(), "zalrivo.dressup.orderpay", Dressup.DressupOrderPayRsp.PARSER), new SimpleNetObserver() {
         @Override
         public final int extractCode(Object o) {
            return ((Dressup.DressupOrderPayRsp)o).getRetCode();
         }

         @Override
         public final void onSuccess(Object o) {
            liveData.setValue(DataResult.success((Dressup.DressupOrderPayRsp)o));
         }

         @Override
         public final void onResult(Object o, int code, String errorMsg) {
            Dressup.DressupOrderPayRsp rsp = (Dressup.DressupOrderPayRsp)o;
            super.onResult(rsp, code, errorMsg);
            if (rsp != null) {
               liveData.setValue(DataResult.failureWithCode(code, rsp.getMsg()));
            } else {
               liveData.setValue(DataResult.failureWithCode(code, errorMsg));
            }

         }

         @Override
         public final void onFailure(int code, String msg) {
         }

         @Override
         public final void onException(Throwable e) {
            liveData.setValue(DataResult.failure("网络异常"));
         }
      });
      return (LiveData)liveData;
   }

   /**
    * Looks up the order with the given id through the orderquery endpoint. The failure message
    * again comes from the response's msg when a response is present.
    */
   public static LiveData<DataResult<Dressup.DressupOrderQueryRsp>> orderQuery(long dressupOrderId) {
      MutableLiveData liveData = new MutableLiveData();
      RxUtil.subscribe(NetObservable.create((GeneratedMessage)Dressup.DressupOrderQueryReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setDressupOrderId(dressupOrderId).build(), "zalrivo.dressup.orderquery", Dressup.DressupOrderQueryRsp.PARSER), new SimpleNetObserver() {
         @Override
         public final int extractCode(Object o) {
            return ((Dressup.DressupOrderQueryRsp)o).getRetCode();
         }

         @Override
         public final void onSuccess(Object o) {
            liveData.setValue(DataResult.success((Dressup.DressupOrderQueryRsp)o));
         }

         @Override
         public final void onResult(Object o, int code, String errorMsg) {
            Dressup.DressupOrderQueryRsp rsp = (Dressup.DressupOrderQueryRsp)o;
            super.onResult(rsp, code, errorMsg);
            if (rsp != null) {
               liveData.setValue(DataResult.failureWithCode(code, rsp.getMsg()));
            } else {
               liveData.setValue(DataResult.failureWithCode(code, errorMsg));
            }

         }

         @Override
         public final void onFailure(int code, String msg) {
         }

         @Override
         public final void onException(Throwable e) {
            liveData.setValue(DataResult.failure("网络异常"));
         }
      });
      return (LiveData)liveData;
   }

   // Maps special return codes to a user-facing message; null for all other codes.
   public static String getSpProvider(int retCode) {
      String message;
      // The recharge observer's getCustomMessage passes its retCode here. For example, -2 resolves
      // busiCode_error_failed and 2 resolves recharge_result_not_fetched through the app context.
      switch(retCode) {
      case -2:
         message = AppContextProvider.getContext().getString(R.string.busiCode_error_failed);
         break;
      case 2:
         message = AppContextProvider.getContext().getString(R.string.recharge_result_not_fetched);
         break;
      default:
         message = null;
      }

      return message;
   }
}
