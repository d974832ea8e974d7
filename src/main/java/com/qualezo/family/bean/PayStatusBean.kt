/*
 * Wraps a payment status as a single integer code.
 */
package com.qualezo.family.bean

data class PayStatusBean(
    val status: Int
)
