/*
 * Handles the tags-by-type response by rebuilding the view model's tagTypes list with one bean per
 * category the server returns. It is built with the view model whose list it writes and the
 * LiveData it posts to. Only the category matching the response's current type receives tag names;
 * the others start empty until getTagsByType in the view model fills them one type at a time.
 * Failures post null.
 */
package com.valletro.zalrivo.ui.user.character;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

final class TagsByTypeListener implements ResponseListener {
    final CharacterLabelViewModel model;
    final MutableLiveData liveData;

    TagsByTypeListener(CharacterLabelViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        if (null == packetData) {
            Timber.e("get tag is null");
            liveData.postValue(null);
            return;
        }
        try {
            Account.GetTagsByTypeResp response = Account.GetTagsByTypeResp.parseFrom(packetData.getData());
            if (response != null && response.getRetCode() == 0) {
                Timber.d("get tag success");
                // The whole category list is replaced, so categories the server no longer returns
                // disappear.
                model.tagTypes.clear();
                List<Account.TagType> typeList = response.getTypeList();
                for (Account.TagType tagType : typeList) {
                    CharacterLabelBean.CharacterWordsBean bean = new CharacterLabelBean.CharacterWordsBean();
                    bean.name = (tagType.getName());
                    bean.type = (tagType.getType());
                    bean.tagNames = (new ArrayList<>());
                    //只有当前分类填充标签内容
                    if (bean.type == response.getCurrentType().getType()) {
                        List<String> list = response.getTagNameList();
                        for (String s : list) {
                            bean.tagNames.add(s);
                        }
                    }
                    // Every bean gets the response's page, even beans whose names were not filled.
                    bean.page = (response.getPage());
                    model.tagTypes.add(bean);
                }

                // Posts the view model's own list, so later in-place updates reach the same
                // objects.
                liveData.postValue(model.tagTypes);

            } else {
                if (null != response && response.getRetCode() != 0) {
                    ToastUtils.showToast(response.getMsg());
                }
                Timber.e("get user tag is null " + response.getRetCode());
                liveData.postValue(null);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            liveData.postValue(null);
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        Timber.e("get tag failed, code: %s, msg: %s", i, s);
        liveData.postValue(null);
    }
}
