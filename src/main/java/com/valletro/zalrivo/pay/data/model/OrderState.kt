/*
 * The result of a recharge order query; SUCCEED is its only value.
 */
package com.valletro.zalrivo.pay.data.model

/**
 * 充值订单的查询结果
 */
enum class OrderState {
    SUCCEED
}
