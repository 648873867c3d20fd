package com.valletro.zalrivo.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.widget.ToolBar

/**
 * The real-name screen that account and security opens (missing from the tree; written from that caller):
 * the name and ID card number, filled in and fixed once they are certified (startWithNameAndCard). The
 * certification itself (the pieces in this package, on the face-check SDK) is not in the build.
 */
class RealNameAuthActivity : BaseCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, mode: Int) {
            context.startActivity(Intent(context, RealNameAuthActivity::class.java))
        }

        @JvmStatic
        fun startWithNameAndCard(context: Context, name: String, card: String, mode: Int) {
            context.startActivity(Intent(context, RealNameAuthActivity::class.java)
                    .putExtra("param_name", name).putExtra("param_card", card))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_auth)
        findViewById<ToolBar>(R.id.toolbar).setTitle(R.string.account_security_real_name)
        val name = intent.getStringExtra("param_name")
        val card = intent.getStringExtra("param_card")
        if (name != null && card != null) {
            findViewById<EditText>(R.id.etName).apply { setText(name); isEnabled = false }
            findViewById<EditText>(R.id.etCard).apply { setText(card); isEnabled = false }
        }
    }
}
