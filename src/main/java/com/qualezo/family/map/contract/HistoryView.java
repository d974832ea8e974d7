/*
 * Callbacks the history presenter uses to push pages of position history, empty or end-of-list
 * states, online status and errors to the screen.
 */
package com.qualezo.family.map.contract;

import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.bean.HistoryPositionResponse;

import java.util.List;

public interface HistoryView extends BaseView {
    void showHistoryList(List<HistoryPositionResponse> list, boolean clear, boolean hasMore);

    void showEmpty();

    void showNoMore();

    void showOnlineStatus(String status);

    void showError(String message, boolean clear);
}
