/*
 * Exposes two pieces of state. One is a one-shot boolean telling whether a user has any skills: it
 * is loaded through requestData and posted to a fresh LiveData. The other is a shared counter.
 * Increment and decrement both defer reading and writing the counter to the main thread, so
 * updates apply in posting order.
 */
package com.valletro.zalrivo.ui;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Skill;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.xiaomi.gamecenter.sdk.SkillManager;

import java.util.List;

public class HomeViewModel extends BaseTaskViewModel {

    ExternalLiveData<Integer> count = new ExternalLiveData<>();
    /**
     * Each call returns a new LiveData, so observers of an earlier call never receive this result.
     */
    public final LiveData<Boolean> hasSkills(long uid) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
          requestData(() -> HomeViewModel.loadSkills(uid))
               .subscribe(result -> HomeViewModel.postResult(liveData,result));

          return liveData;
    }
    /*查询用户是否有技能*/
    private static DataResult loadSkills(long uid){

        List<Skill.UserSkillData> list = SkillManager.getUserSkills(uid);
        // Null and empty lists both count as having no skills.
        if (list == null || list.isEmpty()) {
            return DataResult.success(false);
        }
        return DataResult.success(true);

    }
    private static void postResult(MutableLiveData<Boolean> liveData, DataResult< Boolean> value) throws Exception{
        liveData.postValue(value.data);

    }
    public final void getMessageProvider() {
        // The value is read on main when the posted work runs, so each call builds on the
        // result of the one before it.
        AppExecutors.postToMain(() ->  applyIncrement(count.getValue()));

    }
    private void applyIncrement(Integer temp) {
        if (temp == null) {
            // An unset counter becomes 1 on the first increment.
            count.setValue(1);
        } else {
            count.setValue(temp+1);
        }
    }
    public final void decrease() {
        AppExecutors.postToMain(() ->  applyDecrement(count.getValue()));

    }
    private void applyDecrement(Integer temp) {
        if (temp == null) {
            // An unset counter decrements to 0 rather than -1, but a set counter can go below
            // zero, e.g. 0 becomes -1.
            count.setValue(0);
        } else {
            count.setValue(temp-1);
        }
    }
}
