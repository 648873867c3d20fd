/*
 * Abstract base fragment for room screens, built on the fragment_for_base_room layout. init reads
 * the arguments, creates the pop and status helpers, and wires LiveData observers from three
 * fragment-scoped view models. loadData reads the RoomInfo argument, creates the message manager,
 * seeds announcements and starts the gift animation. It then loads business info on a background
 * executor and applies it on the main thread. roomModel must come from initViewModel before init
 * observes it. giftAnimationView must come from initView before loadData starts it.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.room.EmojiFrom;
import com.valletro.zalrivo.chat.room.RoomMsgManager;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomStatusInfoRepository;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.chat.room.view.animation.GiftAnimationView;
import com.valletro.zalrivo.chat.room.view.popview.CustomGiftNumPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.EmotionPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room.view.viewmodel.Room2ViewModel;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.BaseViewDataFragment;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.view.GiftNumberChoicePopWindow;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel;
import com.xiaomi.gamecenter.sdk.AccountRequest;
import com.xiaomi.gamecenter.sdk.FragmentForBaseRoomBinding;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Maybe;

import java.util.List;

public abstract class FragmentForBaseRoom extends BaseViewDataFragment<FragmentForBaseRoomBinding> {

  /**
   * Created in initViewModel; init observes its errorData and picture list, so it must already be
   * set.
   */
  protected RoomModel roomModel;

  private final String TAG = FragmentForBaseRoom.class.getName();
  protected User.UserLevel userLevel;
  protected Room.RoomInfo roomInfo;
  /**
   * First read from the "room_id" argument, -1 when absent, then replaced by the RoomInfo's id in
   * loadData.
   */
  protected long roomId;
  /**
   * Stays 0 when no current user exists, and that 0 is then used for the picture list and business
   * info requests.
   */
  protected long userId;
  protected com.valletro.zalrivo.common.data.model.User currentUser;
  protected GiftAnimationView giftAnimationView;
  /**
   * updateGiftPrice and updateGiftNumbers skip their update while these popups are null.
   */
  private GiftPopWindow giftPopWindow = null;
  private GiftNumberChoicePopWindow giftNumberPopWindow = null;
  private CustomGiftNumPopWindow customGiftNumPopWindow = null;
  /**
   * Created in loadData only when a RoomInfo argument exists; the emotion callback uses it.
   */
  private RoomMsgManager msgManager;
  private EmotionPopWindow emotionPopWindow;
  protected RoomPopManager popManager;
  protected RechargeViewModel rechargeViewModel;

  private Room2ViewModel room2ViewModel;
  protected RoomStatusInfoRepository statusInfoRepository;

  @Override
  public final void initViewModel(Bundle savedInstanceState) {
    super.initViewModel(savedInstanceState);
    // ViewModelProviders.of(this) scopes RoomModel to this fragment, so it is kept across
    // configuration changes of the fragment.
    roomModel = ViewModelProviders.of(this).get(RoomModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater != null) {
      inflater.getContext();
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_for_base_room;
  }

  /**
   * Forwards picks from the emotion popup to msgManager; the text emoji result is ignored, and for
   * a sticker the bean copies itself with the returned string and content.
   */
  private EmotionPopWindow.EmotionCallback emotionCallback = new EmotionPopWindow.EmotionCallback() {
    @Override
    public final void onEmojiSelected(String emoji) {
      msgManager.sendTextEmoji(emoji, result -> {
      });
    }

    @Override
    public final void onEmotionSelected(EmojiBean emotion) {
      msgManager.sendEmoji(emotion, (emojiString, content) -> emotion.copyEmojiBean(emojiString, content));
    }
  };

  @Override
  public void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    if (getArguments() != null) {
      roomId = getArguments().getLong("room_id", -1);
    }
    popManager = new RoomPopManager();
    statusInfoRepository = new RoomStatusInfoRepository();
    currentUser = UserManager.getInstance().getCurrentUser();
    if (currentUser != null) {
      userId = currentUser.getId();
    }
    // The popup is created once per fragment instance and reused if init runs again.
    if (emotionPopWindow == null) {
      emotionPopWindow = new EmotionPopWindow(getActivity());
      emotionPopWindow.callback = emotionCallback;
    }
    roomModel.errorData.observe(this, this::handleError);
    // The loaded picture list is handed to the emotion popup with EmojiFrom.ROOM as its source.
    roomModel.getUserPictureList(userId).observe(this, rsp -> this.onPictureListRsp(rsp));
    room2ViewModel = ViewModelProviders.of(this).get(Room2ViewModel.class);
    room2ViewModel.giftNumbers.observe(this, this::updateGiftNumbers);
    rechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
    rechargeViewModel.getBalance().observe(this, this::updateGiftPrice);
    // The gift number config reaches onDataResult, which posts it into giftNumbers; the observer
    // above then passes it to updateGiftNumbers.
    room2ViewModel.getGiftNumberConfig().observe(this, this::onDataResult);

  }

  private void onPictureListRsp(com.zalrivo.model.pb.System.GetUserPictureListRsp rsp) {
    emotionPopWindow.setPictureList(EmojiFrom.ROOM, rsp);
  }


  @Override
  public void loadData() {
    super.loadData();
    if (getArguments() != null) {
      Room.RoomInfo roomInfo = (Room.RoomInfo) getArguments().getSerializable("roominfo");
      if (roomInfo != null) {
        roomId = roomInfo.getRoomId();
        // msgManager takes userId from init, so init must have run first.
        msgManager = new RoomMsgManager(userId, roomId);
        roomId = roomInfo.getRoomId();
        this.roomInfo = roomInfo;
        if (mViewDataBinding.messageLayout != null) {
          mViewDataBinding.messageLayout.setGiftAnimationView(giftAnimationView);
          if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getSystemAnnounce())) {
            // Announcements are added only to an empty message list, so a repeat loadData does not
            // duplicate them; the business info result then updates the list only in the empty
            // case.
            if (CommonUtils.isEmpty(mViewDataBinding.messageLayout.getLists())) {
              mViewDataBinding.messageLayout.addSystemAnnounce(roomInfo.getSystemAnnounce());
              if (!TextUtils.isEmpty(roomInfo.getAnnouncement())) {
                mViewDataBinding.messageLayout.addAnnouncement(roomInfo.getAnnouncement());
              }
              loadBusinessInfo(true);
            } else {
              loadBusinessInfo(false);
            }
          }
        }
        // Runs whenever RoomInfo is present, even when messageLayout is null or there is no system
        // announcement.
        giftAnimationView.start();
      }
    }
  }

  @Override
  public void initView(View view) {
    super.initView(view);
    giftAnimationView = new GiftAnimationView(mActivity);
    // Both callbacks return null, so no user positions or seat rectangles are supplied to the
    // animation.
    giftAnimationView.init(mActivity, new GiftAnimationView.GiftAnimationCallback() {
      @Override
      public final ArrayMap<Long, Long> getUserPositions() {
        return null;
      }

      @Override
      public final Rect[] getSeatRects() {
        return null;
      }

    });
  }

  private void loadBusinessInfo(final boolean updateAnnounce) {
    // The request runs on AppExecutors.executor; a non-null response is emitted and the source
    // then completes, so a null response only completes and the consumer never runs.
    Maybe.a((MaybeOnSubscribe<Account.BusinessInfoRsp>) maybeEmitter -> {
      Account.BusinessInfoRsp rsp = AccountRequest.getBusinessInfo(userId, userId);
      UserManager.getInstance().updateBusinessInfo(rsp);
      if (rsp != null) {
        maybeEmitter.a(rsp);
      }
      maybeEmitter.a();
    }).b(Schedulers.from(AppExecutors.executor))
      .a(AndroidSchedulers.mainThread())
      .a(() -> {
      })
      .a((Consumer<Account.BusinessInfoRsp>) rsp -> {
        // Runs on the main thread; the liang number is copied only when the response has one,
        // while the mark certificate is always copied.
        userLevel = rsp.getLevel();
        if (currentUser != null) {
          if (rsp.hasLiangNumber()) {
            currentUser.setLiangNumber(rsp.getLiangNumber());
          }
          currentUser.setMarkCertificate(rsp.getMarkCertificate());
        }
        // True only when announcements were just added to an empty list, as chosen in loadData.
        if (updateAnnounce) {
          mViewDataBinding.messageLayout.setBusinessInfo(rsp);
        }
      });

  }

  private void updateGiftNumbers(List list) {
    if (giftNumberPopWindow != null) {
      giftNumberPopWindow.setNumbers(list);
    }
  }


  private void updateGiftPrice(Long tungLiBean) {
    if (tungLiBean != null && giftPopWindow != null) {
      // Integer division by 10 drops the remainder, so a balance of 125 is shown as 12.
      giftPopWindow.updateBalance(tungLiBean / 10);
    }
  }

  /**
   * Null results are ignored; on success the data goes to giftNumbers through postValue, and on
   * failure the message is shown as a toast.
   */
  private void onDataResult(DataResult dataResult) {
    if (dataResult == null) {
      return;
    }
    if (dataResult.success) {
      ((MutableLiveData) room2ViewModel.giftNumbers).postValue(dataResult.data);
    } else {
      toast(dataResult.message);
    }
  }

  private void handleError(RoomRequest.ErrorBean errorBean) {
    LogInfo.log(TAG, "errorBean: " + errorBean.code + " " + errorBean.message + " cms: " + errorBean.cms);
    hideLoading();
    // Only connect, parse and server callback errors reach the code check; any other type only
    // logs and hides loading.
    switch (errorBean.errorType) {
      case CONNECT_ERROR:
      case PARSEER_ERROR:
      case SERVER_CALLBACK_ERROR:
        int messageCode = (int) errorBean.code;
        switch (messageCode) {
          // Codes 5003 and 6005 each show their own string and finish the activity; any other code
          // only gets the general toast.
          case 5003:
            ToastUtils.show(R.string.room_destroy);
            getActivity().finish();
            break;
          case 6005:
            ToastUtils.show(R.string.net_work_error_leave_room);
            getActivity().finish();
            break;
          default:
            break;
        }
        // Shown for every code of these three error types, including after 5003 or 6005 has
        // finished the activity.
        toast(R.string.request_failure);
        break;
      default:
        break;
    }
  }
}
