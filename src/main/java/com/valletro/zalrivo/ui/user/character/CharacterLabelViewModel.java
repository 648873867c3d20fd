/*
 * Sends three character-tag requests over an async packet service: fetch a user's tags, save the
 * current user's tags, and fetch one tag type's page of names. Each request wraps a protobuf
 * message in a PacketData with a command string and returns a new MutableLiveData at once; the
 * response callback fills it later with postValue. Fetched user tags are rebuilt into
 * characterTags, and getTagsByType updates one entry of tagTypes in place. Both lists are posted
 * by reference, so observers hold the same objects the view model keeps changing. getTagsByType
 * only updates categories already in tagTypes, so that list must be filled first, as
 * TagsByTypeListener does.
 */
package com.valletro.zalrivo.ui.user.character;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CharacterLabelViewModel extends BaseTaskViewModel {

    /**
     * 用户拥有的角色标签
     */
    List<CharacterLabelBean.CharacterBean> characterTags = new ArrayList<>();
    /**
     * 标签分类
     */
    List<CharacterLabelBean.CharacterWordsBean> tagTypes = new ArrayList<>();

    private List<CharacterLabelBean.CharacterBean> pendingCharacters = new ArrayList<>();

    private List<CharacterLabelBean.CharacterWordsBean> pendingTagTypes = new ArrayList<>();

    //标签控件列表
    public List<TextView> tagViews = new ArrayList<>();

    /**
     * Fetches the tags of the logged-in user by passing the id from AccountManager to getUserTags;
     * the returned LiveData is empty until the response arrives.
     */
    public final MutableLiveData<List<CharacterLabelBean.CharacterBean>> getMessageProvider() {
        MutableLiveData<List<CharacterLabelBean.CharacterBean>> liveData = getUserTags((long) AccountManager.getInstance().getUserId());
        return liveData;
    }

    /**
     * 获取用户的所有标签
     */
    public final MutableLiveData<List<CharacterLabelBean.CharacterBean>> getUserTags(Long mUid) {
        // Raw type so the callback can post either the tag list or null; null is the single
        // failure signal for observers.
        MutableLiveData liveData = new MutableLiveData<>();
        Account.GetUserTagReq requestMessage = Account.GetUserTagReq.newBuilder().setUid(mUid).build();
        PacketData data = new PacketData();
        // The command string picks the server handler, and the payload is the serialized request
        // bytes.
        data.setCommand("zalrivo.user.getusertag");
        data.setData(requestMessage.toByteArray());
        // sendAsync returns at once and the listener runs later; postValue is used because it may
        // be called from any thread, unlike setValue.
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {

                // A missing packet counts as failure, so observers still receive exactly one
                // value.
                if (null == packetData) {
                    Timber.e("get user tag is null");
                    liveData.postValue(null);
                    return;
                }
                try {
                    Account.GetUserTagResp response = Account.GetUserTagResp.parseFrom(packetData.getData());
                    // A retCode of 0 means success; any other code shows the server's message to
                    // the user and posts null.
                    if (response != null && response.getRetCode() == 0) {
                        Timber.d("get user tag success");
                        // Clearing before refilling keeps repeated fetches from piling up: two
                        // fetches that each return ["a","b"] leave 2 entries, not 4.
                        characterTags.clear();
                        List<String> tagNames = response.getTagNameList();
                        for (String tagName : tagNames) {
                            CharacterLabelBean.CharacterBean bean = new CharacterLabelBean.CharacterBean();
                            // Every fetched name becomes a bean of type Character, whatever
                            // category it came from.
                            bean.type = CharacterLabelBean.CharacterBean.CharacterType.Character;
                            bean.name = tagName;
                            characterTags.add(bean);
                        }
                        // Posts the shared list itself, so a later fetch that clears it also
                        // changes what earlier observers hold.
                        liveData.postValue(characterTags);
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
                Timber.e("get user tag failed, code: %s, msg: %s", i, s);
                liveData.postValue(null);
            }
        });
        return liveData;
    }

    /**
     * 保存用户的所有标签
     */
    public final MutableLiveData<String> saveUserTags(List<String> tagName) {
        // The result is the string "true" or "false", not a Boolean, so observers must compare
        // strings.
        MutableLiveData liveData = new MutableLiveData<String>();
        Long mUid = AccountManager.getInstance().getUserId();
        // Always saves for the logged-in user with fromPage fixed at 1; the given names are sent
        // in list order.
        Account.SaveUserTagsReq requestMessage = Account.SaveUserTagsReq.newBuilder().setUid(mUid).addAllTagName(tagName).setFromPage(1).build();
        PacketData data = new PacketData();
        data.setCommand("zalrivo.user.saveusertags");
        data.setData(requestMessage.toByteArray());
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                if (null == packetData) {
                    Timber.e("save user tag is null");
                    liveData.postValue("false");
                    return;
                }
                try {
                    Account.SaveUserTagsResp response = Account.SaveUserTagsResp.parseFrom(packetData.getData());
                    if (response != null && response.getRetCode() == 0) {
                        Timber.d("save user tag success");
                        liveData.postValue("true");
                    } else {
                        // On a nonzero code the server's message is shown to the user before
                        // "false" is posted.
                        if (response != null) {
                            ToastUtils.showToast(response.getMsg());
                            Timber.e("save user tag is null %s", response.getRetCode());
                        }
                        liveData.postValue("false");
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    liveData.postValue("false");
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                Timber.e("save user tag failed, code: %s, msg: %s", i, s);
                // Observers comparing against "true"/"false" see "false" here, as on the other
                // failure paths.
                liveData.postValue("false");
            }
        });
        return liveData;
    }

    public final MutableLiveData<List<CharacterLabelBean.CharacterWordsBean>> getTagsByType(int type, int page) {
        MutableLiveData liveData = new MutableLiveData<>();
        Long mUid = AccountManager.getInstance().getUserId();
        // Requests one page of tag names for one tag type, for the logged-in user.
        Account.GetTagsByTypeReq requestMessage = Account.GetTagsByTypeReq.newBuilder().setUid(mUid).setTagType(
                type).setPage(page).build();
        PacketData data = new PacketData();
        data.setCommand("zalrivo.user.gettagsbytype");
        data.setData(requestMessage.toByteArray());
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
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
                        // Matches on the response's current type, not the requested one. Example:
                        // tagTypes holds types 1 and 2, and the response has current type 2 and
                        // page 3; entry 2's names are replaced and its page set to 3, while entry
                        // 1 is unchanged. If no entry matches, nothing changes but the list is
                        // still posted.
                        for (CharacterLabelBean.CharacterWordsBean bean : tagTypes) {
                            if (bean.type == response.getCurrentType().getType()) {
                                //先清空，再重新填充
                                bean.tagNames.clear();
                                bean.page = response.getPage();
                                bean.tagNames.addAll(response.getTagNameList());
                                // Only the first matching category is updated.
                                break;
                            }
                        }
                        // Posts the whole shared category list, not just the updated entry.
                        liveData.postValue(tagTypes);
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
        });
        return liveData;
    }

}
