/*
 * Turns input text into a keyword GIF search. Empty or whitespace-only text clears the suggestions
 * at once. Otherwise the trimmed text is sent with the current user id as a GetGifByKeywordReq.
 * The reply is parsed by GetGifByKeywordRsp.PARSER and handed to a SearchBqbObserver built with
 * the chat view model and its disposables.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.text.TextUtils;

import com.zalrivo.model.pb.Gif;
import com.google.protobuf.GeneratedMessage;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.data.manager.UserManager;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class PersonalChatActivity$20 implements Consumer {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$20(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void accept(Object input) throws Exception {
        // The value is cast without a check, so any value that is not a CharSequence throws
        // ClassCastException.
        CharSequence value = (CharSequence) input;
        if (TextUtils.isEmpty(value)) {
            PersonalChatActivity.showGifSuggestions(this.chatActivity, null);
            return;
        }
        // Leading and trailing spaces are dropped, so "  cat " searches for "cat".
        String trim = value.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            PersonalChatActivity.showGifSuggestions(this.chatActivity, null);
            return;
        }
        PersonalChatViewModel personalChatViewModel = this.chatActivity.chatViewModel;
        // trim cannot be null here; the check throws only if that changes.
        Intrinsics.checkNotNullParameter(trim, "keyword");
        Gif.GetGifByKeywordReq.Builder newBuilder = Gif.GetGifByKeywordReq.newBuilder();
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
        // The request is built from the current user id and the trimmed keyword, and nothing is
        // returned to the caller; results reach the screen through SearchBqbObserver.
        RxUtil.subscribe(NetObservable.create((GeneratedMessage) newBuilder.setUid(instance.getCurrentUserId()).setGifKeyword(trim).build(), "zalrivo.emoticon.getgifwithkeyword", Gif.GetGifByKeywordRsp.PARSER), (Observer) new SearchBqbObserver(personalChatViewModel, personalChatViewModel.getDisposables()));
    }
}
