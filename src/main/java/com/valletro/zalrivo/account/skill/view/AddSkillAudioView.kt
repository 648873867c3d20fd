/*
 * A view that shows either an add-audio prompt or a modify group holding an IntroVoiceView,
 * depending on whether a skill audio has been supplied. setData stores the audio and switches
 * which of the two parts is visible. The click listener set up in init reads that stored audio
 * later, so taps do nothing until setData receives a non-null value.
 */
package com.valletro.zalrivo.account.skill.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.user.ui.IntroVoiceView
import com.xiaomi.gamecenter.sdk.ClickUtils

class AddSkillAudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // 添加音频
    private val addAudioTv : TextView
    //修改音频
    private val modifyGroup : Group

    val audioIntro : IntroVoiceView

    private var skillAudio : Skill.SkillAudio? = null


    init {
        View.inflate(context, R.layout.layout_add_skill_audio, this)
        addAudioTv = findViewById(R.id.tv_skill_audio_add)
        modifyGroup = findViewById(R.id.group_modify_audio)
        audioIntro = findViewById(R.id.ivv_skill_audio)
        ClickUtils.setOnSingleClickListener(audioIntro) {
            skillAudio?.let {
                // An audio with an empty file URL is ignored, so toggle is only ever called with a
                // non-empty URL.
                if(it.fileUrl.isNotEmpty()){
                    audioIntro.toggle(it.fileUrl)
                }
            }
        }
    }

    fun setData(skillAudio: Skill.SkillAudio?){
        this.skillAudio = skillAudio
        if(this.skillAudio != null){
            modifyGroup.visibility = View.VISIBLE
            addAudioTv.visibility = View.GONE
            // Falls back to 0 when the audio has no duration set.
            audioIntro.duration = if(skillAudio?.hasDuration() == true) skillAudio.duration else 0
        }else{
            modifyGroup.visibility = View.GONE
            addAudioTv.visibility = View.VISIBLE
        }
    }
}
