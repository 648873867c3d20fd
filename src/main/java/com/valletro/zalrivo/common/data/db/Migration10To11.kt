/*
 * Room migration from schema 10 to 11 that adds three Session columns and then fills content and
 * updateTime for existing sessions. Inside one transaction it walks every Session row and builds a
 * preview message for it. That preview is the session's draft text when one exists, and otherwise
 * its latest message that is not deleted. The preview is stored as Gson JSON with its send time.
 * getDraftMessage and getNormalMessage each read the first row of a cursor into a Message and
 * close that cursor themselves.
 */
package com.valletro.zalrivo.common.data.db

import android.database.Cursor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.Gson
import com.valletro.zalrivo.common.data.db.MigrationsKt.withTransaction
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageState
import com.valletro.zalrivo.common.data.model.message.MessageType

import java.util.Date

class Migration10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The columns are added before the transaction so that the UPDATE statements below can
        // write to them.
        database.execSQL("ALTER TABLE Session ADD COLUMN content TEXT")
        database.execSQL("ALTER TABLE Session ADD COLUMN updateTime INTEGER DEFAULT 0")
        // SQLite needs a default for a NOT NULL column added to a table that has rows, so existing
        // sessions start at 0.
        database.execSQL("ALTER TABLE Session ADD COLUMN extraUnreadCount INTEGER NOT NULL DEFAULT 0")

        // 合并会话表content和updatetime内容
        withTransaction(database) { db ->
            val gson = Gson()
            db.query("SELECT * FROM Session")?.apply {
                while (moveToNext()) {
                    // Rows whose sessionId or targetUId is NULL get no preview and keep the new
                    // columns at their defaults.
                    val sessionId = getColumnIndex("sessionId").takeIf { !isNull(it) }?.let { getLong(it)}
                    val toUid = getColumnIndex("targetUId").takeIf { !isNull(it) }?.let { getLong(it)}
                    if (sessionId == null || toUid == null) {
                        continue
                    }

                    val draputCursor: Cursor? = db.query("SELECT * FROM Draft WHERE sessionId = ? LIMIT 1", arrayOf(sessionId))
                    // session中的最后一条消息 过滤掉删除消息（包括自己和聊天对方）
                    val lastMsgCursor: Cursor? = db.query("SELECT * FROM Message WHERE ((toUid = ? AND displayStatus != 1) OR (fromUid = ? AND displayStatus != 2)) AND displayStatus != 3 ORDER BY sendDate DESC LIMIT 1", arrayOf(toUid,toUid))

                    // A draft with non-null text wins, and the unused message cursor is closed
                    // then. If the draft row is missing or its text is NULL, the latest message is
                    // used. For example, draft text "hi" gives a DRAFT TEXT message, while a NULL
                    // draft text falls back to the newest message.
                    var normalMessage: Message? = if (draputCursor == null) {
                        getNormalMessage(lastMsgCursor)
                    } else {
                        getDraftMessage(draputCursor, toUid)?.also { lastMsgCursor?.close() }
                            ?: getNormalMessage(lastMsgCursor)
                            ?: getNormalMessage(lastMsgCursor)
                    }
                    // Sessions with neither a draft nor a matching message are left unchanged.
                    // updateTime is the message's send time in epoch milliseconds.
                    normalMessage?.let { message ->
                        db.execSQL("UPDATE Session SET content = ?,updateTime = ? WHERE sessionId = ?", arrayOf(gson.toJson(message),message.sendDate.time,sessionId))
                    }
                }
                // Closes the Session cursor only after all rows have been visited.
                close()
            }
        }
    }

    /**
     * Returns null and closes the cursor when there is no draft row. This lets the caller fall
     * back to the latest message.
     */
    private fun getDraftMessage(draputCursor: Cursor?, toUid: Long): Message? {
        if (draputCursor == null || !draputCursor.moveToFirst()) {
            draputCursor?.close()
            return null
        }
        // Only a non-null draft text makes a draft message; the cursor is closed on every
        // path.
        draputCursor.getColumnIndex("text").takeIf { !draputCursor.isNull(it) }?.let { draputCursor.getString(it) }?.apply {
            draputCursor.close()
            return Message(
                -1L,
                -1L,
                -1L,
                toUid,
                null,
                MessageType.TEXT,
                MessageState.DRAFT,
                0L,
                false,
                this,
                null,
                0
            )
        }
        draputCursor.close()
        return null
    }

    private fun getNormalMessage(cursor: Cursor?): Message? {
        // An empty result means the session has no qualifying message, so the cursor is closed and
        // null is returned.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()
            return null
        }
        // Each NULL column falls back to a default value. IDs, optionIndex, afterSeq, fromUid and
        // toUid become -1. serNum, seq, sendDate and displayStatus become 0. A missing type
        // becomes UNKNOWN, and a missing state becomes SEND.
        val id = cursor.getColumnIndex("id").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: -1L
        val optionIndex = cursor.getColumnIndex("optionIndex").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: -1L
        val afterSeq = cursor.getColumnIndex("afterSeq").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: -1L
        val order = cursor.getColumnIndex("serNum").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: 0L
        val seq = cursor.getColumnIndex("seq").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: 0L
        val from = cursor.getColumnIndex("fromUid").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: -1L
        val to = cursor.getColumnIndex("toUid").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: -1L
        val visible = cursor.getColumnIndex("visible").takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) } ?: 0
        val sendDate = cursor.getColumnIndex("sendDate").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: 0L
        val type = cursor.getColumnIndex("type").takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) } ?: MessageType.UNKNOWN.tag
        val state = cursor.getColumnIndex("state").takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) } ?: MessageState.SEND.tag
        val contentLenght = cursor.getColumnIndex("contentLength").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) }
        // A NULL isRead counts as read.
        val isRead = cursor.getColumnIndex("isRead").takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) } ?: 1
        val text = cursor.getColumnIndex("content").takeIf { !cursor.isNull(it) }?.let { cursor.getString(it) }
        val resourceUrl = cursor.getColumnIndex("resourceUrl").takeIf { !cursor.isNull(it) }?.let { cursor.getString(it) }
        val displayStatus = cursor.getColumnIndex("displayStatus").takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) } ?: 0
        val extraData = cursor.getBlob(cursor.getColumnIndex("extraData"))
        // Every value has been copied out of the row by this point, so the cursor can be closed
        // before the Message is built.
        cursor.close()
        return Message().apply {
            this.id = id
            this.optionIndex = optionIndex
            this.afterSeq = afterSeq
            this.order = order
            this.seq = seq
            this.from = from
            this.to = to
            this.visible = visible == 1
            this.sendDate = Date(sendDate)
            // The stored integer tags are turned back into enums through fromTag.
            this.type = MessageType.fromTag(type)
            this.state = MessageState.fromTag(state)
            this.contentLength = contentLenght
            this.isRead = isRead == 1
            this.text = text
            this.resourceUrl = resourceUrl
            this.displayStatus = displayStatus
            this.extraData = extraData
        }
    }
}
