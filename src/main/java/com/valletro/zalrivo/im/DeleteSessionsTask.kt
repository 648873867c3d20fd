/*
 * Deletes chat sessions locally, then asks the remote message service to delete the matching
 * conversations. The selected sessions and their messages are removed first. With clearAll set,
 * every session loaded afterwards is removed with its messages too. The remote request covers both
 * uid lists and is wrapped in requestWithRetry with a count of 3.
 */
package com.valletro.zalrivo.im

import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.message.Session
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper
import com.xiaomi.gamecenter.sdk.requestWithRetry

class DeleteSessionsTask(
    private val central: MessageCentral,
    private val sessions: List<Session>,
    private val clearAll: Boolean
) : Runnable {

    override fun run() {
        //1. delete selected session
        central.sessionRepository.removeSessions(sessions)
        // This is a var because the clearAll branch appends the remaining sessions' uids before
        // the remote delete runs.
        var targetUids = sessions.map { it.targetUId }
        //2. delete related conversation
        central.messageRepository.deleteTargetsAllMessage(targetUids)
        //3. check if delete all
        if (clearAll) {
            // Loaded after the selected sessions were removed, so it is meant to hold the rest.
            val allSessions = central.sessionRepository.loadSessions(-1)
            //1. delete all session
            central.sessionRepository.removeSessions(allSessions)
            val allTargetUids = allSessions.map { it.targetUId }
            //2. delete all conversation
            central.messageRepository.deleteTargetsAllMessage(allTargetUids)
            // The selected uids are kept in the list because loadSessions may no longer return
            // those sessions.
            targetUids = targetUids + allTargetUids
        }

        //4. do delete
        requestWithRetry(3) { MiMsgDataHelper.deleteUserConversations(AppContextProvider.getAppId(), UserManager.getInstance().getCurrentUserId(), targetUids) }
    }
}
