/*
 * Holds the state of a one-to-one chat's gift panel, GIF panel and match questions, and starts the
 * network requests that fill it. Each request method builds a protobuf request with the current or
 * given uid, and wraps it with NetObservable.create under a method name and response PARSER. It
 * then subscribes through RxUtil with an observer tied to the shared disposables. Replies land in
 * the lazily created LiveData fields, either from inline observers or from the separate observer
 * classes that write back into this view model. setQuestion is the exception: it returns a fresh
 * LiveData for each call.
 */
package com.valletro.zalrivo.account.personal.chat

import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import com.zalrivo.model.pb.Gif
import com.zalrivo.model.pb.Gift
import com.zalrivo.model.pb.VoiceQuestion
import com.mi.mimsgsdk.proto.MiMsgProto
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.AppContextProvider
import io.reactivex.Observable
import timber.log.Timber

/**
 * BaseTaskViewModel supplies the disposables and getMessage2 members used below.
 */
class PersonalChatViewModel : BaseTaskViewModel() {

    /**
     * Filled only by SearchBqbObserver, which posts an empty list on failure.
     */
    val helloBqbGifLiveData by lazy { ExternalLiveData<List<Gif.GifInfo>>() }
    /**
     * Written only by getConversationState.
     */
    val needShowHelloBqbGifLiveData by lazy { ExternalLiveData<Boolean>() }
    /** The GIF keyword groups of the sticker panel (getGifKeywords). */
    val gifKeywordsLiveData by lazy { ExternalLiveData<List<Gif.GifKeywordInfo>>() }
    val chatGiftListLiveData by lazy { ExternalLiveData<List<Gift.GiftInfo>>() }
    val chatBagGiftListLiveData by lazy { ExternalLiveData<List<Gift.GiftBagItem>>() }
    val giftNumbersLiveData by lazy { ExternalLiveData<List<Gift.GiftNumbers>>() }
    /**
     * Copy of the last GetGiftNumbersRsp items, replaced on each success even when empty and kept
     * when a request fails.
     */
    val giftNumbersCacheList by lazy { ArrayList<Gift.GiftNumbers>() }
    /**
     * Filled by GetGiftListObserver, which replaces the contents on each non-empty success.
     */
    val giftCacheList by lazy { ArrayList<Gift.GiftInfo>() }

    /**
     * Gets one DataResult for each sendGift reply; failures carry the return code alongside the
     * message.
     */
    val sendGiftLiveData by lazy { ExternalLiveData<DataResult<Gift.SendGiftRsp>>() }
    val matchQuestionData by lazy { ExternalLiveData<DataResult<VoiceQuestion.GetQuestionsRsp>>() }
    /**
     * Set by GetBagGiftListObserver on success, or 0 when the reply has no total; failures leave
     * it unchanged.
     */
    var giftBagTotalAmount: Long = 0L

    /**
     * 供网络回调获取基类的错误提示文案
     */
    fun getErrorMessage(code: Int): String? = getMessage2(code)

    /**
     * 是否展示招呼表情包
     */
    fun getConversationState(peerUid: Long) {
        // The request names the current user as guid and the peer as peerGUid, both as decimal
        // strings, with the app id from AppContextProvider.
        val req = MiMsgProto.GetConversationStateReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .setGuid(UserManager.getInstance().currentUserId.toString())
            .setPeerGUid(peerUid.toString()).build()
        // NetObservable.create pairs the request with its method name and the parser that turns
        // the reply into GetConversationStateRsp.
        val disposable = NetObservable.create(
            req,
            "opensdk.usermsg.getconversationstateV2",
            MiMsgProto.GetConversationStateRsp.PARSER
        )
        // The observer is typed with the response class, so no cast of the Observable is needed
        // here, unlike the methods that use the standalone observers.
        RxUtil.subscribe(disposable, object : SimpleNetObserver<MiMsgProto.GetConversationStateRsp>(disposables) {
            override fun extractCode(o: MiMsgProto.GetConversationStateRsp): Int {
                val rsp = o as MiMsgProto.GetConversationStateRsp
                return rsp.retCode
            }

            override fun onSuccess(o: MiMsgProto.GetConversationStateRsp) {
                val rsp = o as MiMsgProto.GetConversationStateRsp
                // hasHasSelfSent checks that the field is present, and a missing field counts the
                // same as already sent. So an absent field gives false, a present false gives true
                // and a present true gives false.
                needShowHelloBqbGifLiveData.value = rsp.hasHasSelfSent() && !rsp.hasSelfSent
                Timber.d("破冰表情包展示状态：%s", rsp.hasHasSelfSent() && !rsp.hasSelfSent)
            }

            // A failure and an exception both hide the GIFs.
            override fun onFailure(code: Int, msg: String?) {
                needShowHelloBqbGifLiveData.value = false
                Timber.d("破冰表情包展示状态失败：code:%d,msg:%s", code, msg)
            }

            override fun onException(e: Throwable?) {
                needShowHelloBqbGifLiveData.value = false
                Timber.d("破冰表情包展示状态出错：error:%s", e.toString())
            }
        })
    }

    /** The recommended match questions and the user's own, into matchQuestionData (GetQuestionsObserver). */
    fun getQuestions() {
        val req = VoiceQuestion.GetQuestionsReq.newBuilder().setUid(UserManager.getInstance().currentUserId).build()
        // The cast to Observable<Any> matches GetQuestionsObserver, a SimpleNetObserver<Any> that
        // casts each reply back to GetQuestionsRsp itself.
        @Suppress("UNCHECKED_CAST")
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.voice.getquestions", VoiceQuestion.GetQuestionsRsp.PARSER) as Observable<Any>,
            GetQuestionsObserver(this, disposables))
    }

    /** The sticker panel's GIF keyword groups, into gifKeywordsLiveData; none when the request fails. */
    fun getGifKeywords() {
        val req = Gif.GetGifKeywordsReq.newBuilder().setUid(UserManager.getInstance().currentUserId).build()
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.emoticon.getgifkeywords", Gif.GetGifKeywordsRsp.PARSER),
            object : SimpleNetObserver<Gif.GetGifKeywordsRsp>(disposables) {
                override fun extractCode(o: Gif.GetGifKeywordsRsp): Int = o.retCode

                override fun onSuccess(o: Gif.GetGifKeywordsRsp) {
                    // The list is posted as parsed, so an empty reply looks the same to observers
                    // as a failure.
                    gifKeywordsLiveData.value = o.gifKeywordInfoList
                }

                override fun onFailure(code: Int, msg: String?) {
                    gifKeywordsLiveData.value = emptyList()
                    Timber.i("表情包分组失败->code:%d,msg:%s", code, msg)
                }

                override fun onException(e: Throwable?) {
                    gifKeywordsLiveData.value = emptyList()
                    Timber.i("表情包分组出错->error:%s", e.toString())
                }
            })
    }

    /**
     * Sets the user's own match question and returns a new LiveData for this call alone, so the
     * caller must observe the returned value; matchQuestionData is not refreshed here.
     */
    fun setQuestion(question: String): LiveData<DataResult<VoiceQuestion.SetUserQuestionRsp>> {
        val result = ExternalLiveData<DataResult<VoiceQuestion.SetUserQuestionRsp>>()
        val currentUserId = UserManager.getInstance().currentUserId
        val req = VoiceQuestion.SetUserQuestionReq.newBuilder()
            .setUid(currentUserId)
            .setQuestion(question)
            .build()
        RxUtil.subscribe(
            NetObservable.create(
                req,
                "zalrivo.voice.setuserquestion",
                VoiceQuestion.SetUserQuestionRsp.PARSER
            ), object : SimpleNetObserver<VoiceQuestion.SetUserQuestionRsp>(disposables) {
                override fun extractCode(o: VoiceQuestion.SetUserQuestionRsp): Int {
                    val response = o as VoiceQuestion.SetUserQuestionRsp
                    return response.retCode
                }

                override fun onSuccess(o: VoiceQuestion.SetUserQuestionRsp) {
                    val response = o as VoiceQuestion.SetUserQuestionRsp
                    Timber.d(response.toString())
                    result.value = DataResult.success(response)
                }

                override fun onFailure(code: Int, msg: String?) {
                    Timber.e("code: $code ,msg: $msg")
                    result.value = DataResult.failureWithCode(code, msg)
                }

                override fun onException(e: Throwable?) {
                    Timber.e("设置匹配问题：error:%s", e?.toString())
                    // With no server code on an exception, the message is looked up through
                    // getMessage2 for the fixed code -2, as GetQuestionsObserver does.
                    result.value =
                        DataResult.failure(getMessage2(-2))
                }
            })
        // Returned before the reply arrives, so it holds no value until one of the callbacks above
        // runs.
        return result
    }

    /** The gift panel's count choices, into giftNumbersLiveData (GetGiftNumberObserver). */
    fun getGiftNumber(uid: Long) {
        val req = Gift.GetGiftNumbersReq.newBuilder().setUid(uid).build()
        // The cast is needed because GetGiftNumberObserver takes Any and casts the reply back
        // itself.
        @Suppress("UNCHECKED_CAST")
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.gift.getgiftnumbers", Gift.GetGiftNumbersRsp.PARSER) as Observable<Any>,
            GetGiftNumberObserver(this, disposables))
    }

    /** The gifts of the panel, into chatGiftListLiveData and giftCacheList (GetGiftListObserver). */
    fun getGiftList(uid: Long) {
        val req = Gift.GetGiftsReq.newBuilder().setUid(uid).build()
        @Suppress("UNCHECKED_CAST")
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.gift.getgifts", Gift.GetGiftsRsp.PARSER) as Observable<Any>,
            GetGiftListObserver(this, disposables))
    }

    /** The user's bag, into chatBagGiftListLiveData (GetBagGiftListObserver). */
    fun getBagGiftList(uid: Long) {
        val req = Gift.GetBagGiftsReq.newBuilder().setUid(uid).build()
        @Suppress("UNCHECKED_CAST")
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.gift.getbaggifts", Gift.GetBagGiftsRsp.PARSER) as Observable<Any>,
            GetBagGiftListObserver(this, disposables))
    }

    /** Sends count of the gift (from the bag or bought) to targetUid; the result goes to sendGiftLiveData (SendGiftObserver). */
    fun sendGift(targetUid: Long, count: Int, uid: Long, giftInfo: Gift.GiftInfo?, isBag: Boolean) {
        // A null giftInfo sends gift id 0. Count and isBag go to the server unchecked here, and
        // refusals such as BAG_NOT_ENOUGH come back as codes that SendGiftObserver maps to local
        // texts.
        val req = Gift.SendGiftReq.newBuilder().setTargetUid(targetUid).setCount(count).setUid(uid)
            .setGiftId(giftInfo?.id ?: 0L).setBag(isBag).build()
        @Suppress("UNCHECKED_CAST")
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.gift.sendgift", Gift.SendGiftRsp.PARSER) as Observable<Any>,
            SendGiftObserver(this, disposables))
    }
}
