package app.core.main.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.zalrivo.model.pb.RelationC2S

/**
 * The blocked users' rows of BlackListActivity (missing from the tree; written from that screen): avatar,
 * nickname and the unblock button, whose clicks go to the screen's child-click listener.
 */
class BlackListAdapter(layoutResId: Int) : BaseQuickAdapter<RelationC2S.RelationUserInfo, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.tvUnblock)
    }

    override fun convert(holder: BaseViewHolder, item: RelationC2S.RelationUserInfo) {
        holder.getView<SimpleDraweeView>(R.id.ivAvatar).setImageURI(item.avatar)
        holder.setText(R.id.tvName, item.nickname)
    }
}
