/*
 * Base presenter type fixed to ProfileView, adding no members.
 */
package com.qualezo.family.profile;

import com.qualezo.family.base.presenter.BasePresenter;

public abstract class ProfilePresenter extends BasePresenter<ProfileView> {

}
