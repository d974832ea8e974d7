/*
 * Holds a payment order's fields, each a required non-null String.
 */
package com.qualezo.family.bean

data class PayOrderBean(
    var partnerid: String,
    var noncestr: String,
    var prepayid: String,
    var sign: String,
    var timestamp: String,
    var pay_str: String,
    var appPayRequest: String,
    var order_number: String
)
