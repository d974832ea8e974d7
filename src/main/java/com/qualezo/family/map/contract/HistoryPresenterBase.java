/*
 * Base presenter for the history screen, bound to HistoryView, working on the disposables and view
 * fields it inherits.
 */
package com.qualezo.family.map.contract;

import com.qualezo.family.base.presenter.BasePresenter;

public abstract class HistoryPresenterBase extends BasePresenter<HistoryView> {

    /**
     * Start of a refresh: drops the page loads still running, so a late page is not appended to
     * the new list.
     */
    public void clearHistory() {
        // Each step does nothing while its field is null.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * End of a refresh: hides the loading state of the attached view.
     */
    public void stopRefresh() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
