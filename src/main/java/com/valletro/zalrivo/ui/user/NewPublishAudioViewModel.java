/*
 * Builds the publish request on a background thread. The pictures are uploaded one at a time and
 * recorded with their URL and pixel size, then the voice file is uploaded and attached, and only
 * after that is the request sent. Any failed upload posts a failure and stops the work before
 * anything is sent. The live data is returned at once and filled later.
 */
package com.valletro.zalrivo.ui.user;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.upload.UploadManager;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.imagepicker.AphImagePicker;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.VoiceDynamic;

import java.io.File;
import java.util.List;

/**
 * The publish screen's view model (NewPublishAudioActivity): sends a voice post
 * (`zalrivo.voice.publishvoicetrack`) once its pictures and voice are uploaded; the voice goes with its
 * subtitles (the SubtitleBean as JSON, as the players read a post's track text).
 */
public class NewPublishAudioViewModel extends BaseViewModel {

    /**
     * A targetUid of -1 means no mate uid is set. hashTags and location may be null, and each is
     * then left out of the request.
     */
    public LiveData<DataResult<VoiceDynamic.PublishVoiceTrackRsp>> publishDynamic(NewPublishDataBean data, List<String> hashTags,
                                                                                 VoiceDynamic.LocationInfo location, long targetUid) {
        MutableLiveData<DataResult<VoiceDynamic.PublishVoiceTrackRsp>> result = new MutableLiveData<>();
        // The user id is read on the calling thread before the background work starts, and the
        // same id is used for every upload and for the request.
        long uid = UserManager.getInstance().getCurrentUserId();
        AppExecutors.runInBackground(() -> {
            UploadManager uploads = new UploadManager();
            // A null text becomes an empty description because protobuf builder setters reject
            // null.
            VoiceDynamic.PublishVoiceTrackReq.Builder req = VoiceDynamic.PublishVoiceTrackReq.newBuilder().setUid(uid)
                    .setTrackDesc(data.text == null ? "" : data.text).setSquareVisible(data.enabled);
            if (hashTags != null) {
                req.addAllTopicName(hashTags);
            }
            if (location != null) {
                req.setLocationInfo(location);
            }
            if (targetUid != -1) {
                req.setMateUid(targetUid);
            }
            if (data.images != null) {
                for (String path : AphImagePicker.getFilePathList(data.images)) {
                    String url = uploads.uploadPicture(uid, new File(path));
                    // A null URL means this picture's upload failed. postValue is used because
                    // this runs off the main thread, and pictures already uploaded are not sent.
                    if (url == null) {
                        result.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.upload_failed)));
                        return;
                    }
                    // With inJustDecodeBounds set, decoding only fills outWidth and outHeight
                    // without loading pixels. If the file can't be decoded, both are -1.
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    req.addPictures(VoiceDynamic.VoiceTrackPicture.newBuilder().setPictureUrl(url)
                            .setWidth(bounds.outWidth).setHeight(bounds.outHeight));
                }
            }
            // Only a subtitle with a file path carries a voice; without one, the post is sent with
            // no audio fields.
            if (data.subtitle != null && !TextUtils.isEmpty(data.subtitle.getFilePath())) {
                String url = uploads.uploadAudio(uid, new File(data.subtitle.getFilePath()));
                if (url == null) {
                    result.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.upload_failed)));
                    return;
                }
                // The remote URL is written into the subtitle before it is serialised, so the JSON
                // in the track text carries it. This also changes data.subtitle for the caller.
                // data.timestamp becomes the track duration unchanged.
                data.subtitle.setFileUrl(url);
                req.setTrackAudioUrl(url).setTrackDuration(data.timestamp).setTrackText(new Gson().toJson(data.subtitle));
            }
            ResultObserver.send(req.build(), "zalrivo.voice.publishvoicetrack", VoiceDynamic.PublishVoiceTrackRsp.PARSER,
                    VoiceDynamic.PublishVoiceTrackRsp::getRetCode, result, disposables);
        });
        return result;
    }
}
