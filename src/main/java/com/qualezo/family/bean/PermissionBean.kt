/*
 * A Parcelable permission entry whose checked flag starts false and can change later.
 */
package com.qualezo.family.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class PermissionBean(val name: String, val permissionType: Int, var checked: Boolean = false) :
    Parcelable
