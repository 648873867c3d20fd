/*
 * Turns messages into database rows and stores them in one batch. Each message is first rewritten
 * in place by MessageTransformer, then converted into zero or more rows by an inserter picked by
 * its type, and the rows are written together; update rewrites the same way before writing one
 * row.
 */
package com.valletro.zalrivo.im.repository.components

import com.valletro.zalrivo.common.data.db.DatabaseManager
import com.valletro.zalrivo.common.data.db.dao.MessageDao
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageType

class MessageInserter {
    companion object {
        private val messageDaoLazy = lazy { DatabaseManager.getInstance().appDatabase.messageDao() }

        /**
         * Returns exactly the rows handed to the DAO, in input order; if nothing converts to a
         * row, the DAO is not called and an empty list comes back.
         */
        fun insertAll(messages: List<Message>): List<Message> {
            val insertList: MutableList<Message> = mutableListOf()
            messages.forEach {
                MessageTransformer.transform(it)
                val inserter = inserterMap[it.type]
                // Types without a dedicated inserter, or whose inserter yields nothing, use the default one
                val converted = inserter?.convert(it) ?: defaultInserter.convert(it)
                if (converted.isNotEmpty()) {
                    insertList.addAll(converted)
                }
            }

            if (insertList.isNotEmpty()) {
                messageDao.insertAll(insertList)
            }

            return insertList
        }

        fun update(message: Message) {
            MessageTransformer.transform(message)
            messageDao.update(message)
        }

        private val inserterMapLazy = lazy {
            mapOf(
                    MessageType.ORDER to OrderMessageInserter(),
                    MessageType.ORDER_CENTER to OrderCenterMessageInserter()
            )
        }

        private val defaultInserterLazy = lazy { DefaultMessageInserter() }

        /**
         * Each getter unwraps a lazy, so the DAO and inserters are created on first use and then
         * reused.
         */
        private val messageDao: MessageDao get() = messageDaoLazy.value
        private val inserterMap: Map<MessageType, BaseMessageInserter> get() = inserterMapLazy.value
        private val defaultInserter: DefaultMessageInserter get() = defaultInserterLazy.value

    }
}
