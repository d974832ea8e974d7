/*
 * Checks that AddFamilyPresenter hands its results on to a BaseView and then clears the loading
 * state. RecordingView logs each view call as a string, and the anonymous subclasses override
 * onSuccess and onFailure to add their own entries. The expected lists therefore show both the
 * order of the calls and the text each one received.
 */
package com.qualezo.family.base;

import static org.junit.Assert.assertEquals;

import com.qualezo.family.home.presenter.AddFamilyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

    /**
     * Implements only the loading methods; each test's anonymous subclass supplies the result
     * callbacks it wants recorded.
     */
    static class RecordingView implements BaseView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showLoading() {
            calls.add("showLoading");
        }

        @Override
        public void setLoading(boolean loading) {
            calls.add("setLoading " + loading);
        }
    }

    @Test
    public void presenterResultsReachTheView() {
        RecordingView responseView = new RecordingView() {
            @Override
            public void onSuccess(Object result, String tag) {
                calls.add("onSuccess " + tag + " " + result);
            }
        };
        new AddFamilyPresenter(responseView, RuntimeEnvironment.getApplication()).onSuccess("data", "联系人列表");
        // Each result is followed by setLoading(false), whatever its tag, and showLoading is never
        // called on this path.
        assertEquals(Arrays.asList("onSuccess 联系人列表 data", "setLoading false"), responseView.calls);

        RecordingView requestView = new RecordingView() {
            @Override
            public void onSuccess(Object result, String tag) {
                calls.add("onSuccess " + tag);
            }

            @Override
            public void onFailure(int code, String message) {
                calls.add("onFailure " + code + " " + message);
            }
        };
        AddFamilyPresenter presenter = new AddFamilyPresenter(requestView, RuntimeEnvironment.getApplication());
        presenter.onSuccess("data", "添加家人");
        presenter.onFailure(-1, "网络错误");
        // A failure takes the same route as a success: onFailure with its code and message, then
        // setLoading(false).
        assertEquals(Arrays.asList("onSuccess 添加家人", "setLoading false",
                "onFailure -1 网络错误", "setLoading false"), requestView.calls);
    }
}
