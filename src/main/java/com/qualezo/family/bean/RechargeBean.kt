/*
 * Pairs an integer task key with an integer discount.
 */
package com.qualezo.family.bean

data class RechargeBean(
    var task_key: Int,
    var discount: Int
)
