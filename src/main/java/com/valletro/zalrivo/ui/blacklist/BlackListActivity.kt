package com.valletro.zalrivo.ui.blacklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zalrivo.model.pb.RelationC2S
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.xiaomi.gamecenter.sdk.ListToolbarBinding

/**
 * The blocked users of the signed-in user, opened from settings (missing from the tree; written from that
 * caller, on the blacklist layout's binding and the relation view model's blacklist and unblock calls):
 * a row per blocked user, whose button unblocks that user and takes the row away.
 */
class BlackListActivity : BaseCompatActivity() {

    private val adapter = BlackListAdapter()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ListToolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_black_list)
        binding.toolBar.setTitle(R.string.p4_black_list_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val viewModel = ViewModelProviders.of(this).get(UserRelationViewModel::class.java)
        adapter.addChildClickViewIds(R.id.tvUnblock)
        adapter.setOnItemChildClickListener { _, _, position -> viewModel.unblockUser(adapter.data[position].uid) }
        viewModel.blockListLiveData.observe(this, Observer { result ->
            if (result.success) {
                adapter.setList(result.data)
            } else {
                ToastUtils.showToast(result.message)
            }
        })
        viewModel.getUnblockLiveData().observe(this, Observer { result ->
            if (result.success) {
                adapter.data.indexOfFirst { it.uid == result.data }.takeIf { it >= 0 }?.let { adapter.removeAt(it) }
            } else {
                ToastUtils.showToast(result.message)
            }
        })
        viewModel.getBlockList()
    }

    private class BlackListAdapter : BaseQuickAdapter<RelationC2S.RelationUserInfo, BaseViewHolder>(R.layout.item_black_list) {
        override fun convert(holder: BaseViewHolder, item: RelationC2S.RelationUserInfo) {
            holder.getView<SimpleDraweeView>(R.id.ivAvatar).setImageURI(item.avatar)
            holder.setText(R.id.tvName, item.nickname)
        }
    }
}
