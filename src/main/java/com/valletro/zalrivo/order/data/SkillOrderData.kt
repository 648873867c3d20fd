package com.valletro.zalrivo.order.data

/**
 * 技能订单数据（OrderViewModel.skillOrderLiveData 的内容）
 */
class SkillOrderData
