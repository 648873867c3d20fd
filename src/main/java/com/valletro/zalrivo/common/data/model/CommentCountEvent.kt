package com.valletro.zalrivo.common.data.model

/**
 * A voice post's new comment count, posted on "comment_count_update" when a comment is added or
 * deleted or the comments are loaded, so the lists showing the post update it.
 */
class CommentCountEvent(val count: Long, val trackId: String?)
