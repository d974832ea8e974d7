/*
 * Presenter base type bound to AddReminderView; it adds no members.
 */
package com.qualezo.family.map.contract;

import com.qualezo.family.base.presenter.BasePresenter;

public abstract class RemindPresenterBase extends BasePresenter<AddReminderView> {
}
