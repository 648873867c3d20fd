/*
 * Loads the list of report reasons and submits a report about one user, each wrapped as a
 * DataResult. Both public methods hand a private worker to requestData and post the Single's
 * result into a fresh LiveData, so every call returns a new LiveData. reportUser depends on
 * reportedUserId and reportSource having been set on the instance beforehand.
 */
package com.valletro.zalrivo.account.user.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.FeedBack;
import com.valletro.zalrivo.account.user.data.ReportUserRepository;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;

import java.util.List;

public class ReportViewModel extends BaseTaskViewModel {
    /**
     * Package-private; -1 means no user has been chosen yet, and reportUser refuses to run while
     * it is negative.
     */
    long reportedUserId = -1;
    String reportSource;

    public final LiveData<DataResult<List<FeedBack.ReportReason>>> getReportReasons() {
        MutableLiveData<DataResult<List<FeedBack.ReportReason>>> locationsLiveData = new MutableLiveData<>();

        requestData(ReportViewModel.this::getMessageProvider).subscribe(locationsLiveData::postValue);

        return locationsLiveData;
    }

    /**
     * Succeeds only when a response exists and its retCode is 0; a null response and any non-zero
     * code share the same -2 failure message.
     */
    private DataResult<List<FeedBack.ReportReason>> getMessageProvider() {
        FeedBack.GetReportReasonsRsp getReportReasonsRsp = ReportUserRepository
                .getReportReasons();
        if (getReportReasonsRsp != null && getReportReasonsRsp.getRetCode() == 0) {
            return DataResult.success(getReportReasonsRsp.getReportReasonsList());
        }
        return DataResult.failure(getMessage2(-2));
    }

    /**
     * Returns null instead of a LiveData when there is no signed-in user, no reported user id or
     * no report source, so callers must check for null before observing.
     */
    public final LiveData<DataResult<Boolean>> reportUser(String content, int
            reason) {
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        if (reportedUserId < 0) {
            return null;
        }
        if (this.reportSource == null) {
            return null;
        }
        MutableLiveData<DataResult<Boolean>> locationsLiveData = new MutableLiveData<>();
        requestData(() -> sendReport(user, content, reason)).subscribe(locationsLiveData::postValue);
        return locationsLiveData;
    }

    private DataResult<Boolean> sendReport(User user, String content, int
            reason) {
        FeedBack.ReportRsp reportRsp = ReportUserRepository
                .reportUser(user.getId(), this.reportedUserId, reportSource, content
                        , reason);
        // A response with a non-zero code gets its own message through getMessageByCode; only a
        // missing response falls back to -2.
        if (reportRsp != null) {
            long retCode = reportRsp.getRetCode();
            if (retCode == 0) {
                return DataResult.success(true);
            } else {
                return DataResult.failure(getMessageByCode(retCode));
            }
        }
        return DataResult.failure(getMessage2(-2));
    }
}
