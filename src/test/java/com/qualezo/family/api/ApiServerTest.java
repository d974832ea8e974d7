/*
 * Sends real Retrofit calls to StubServer through the app's two client stacks: ApiClient with rx 1
 * Observables and ResponseObserver, and ApiFactory with RxJava 2 and CommonObserver. Each helper
 * clears the shared results list, subscribes, blocks in Jobs.waitFor until a first callback has
 * fired, and returns that answer, so calls must run one at a time. The test registers on the
 * default EventBus and records posted event names in events, so the tests can see the LOGINTIME
 * broadcast that a lost login produces.
 */
package com.qualezo.family.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualezo.family.Jobs;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The 40100 rule of both observers, ApiClient's and ApiFactory's, and an HTTP error, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    private static final String MOBILE = "13800000001";
    /**
     * Holds the answer of the call in flight; every helper clears it first, so only its first
     * entry is read.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Registered in setUp and unregistered in tearDown; it records the name of every BaseEventBus
     * posted on the default bus.
     */
    @Subscribe
    public void onEvent(BaseEventBus<?> event) {
        events.add(event.getEventBusName());
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StubServer.stop();
    }

    /** Through ApiClient and ResponseObserver, as the models call it. */
    @SuppressWarnings("unchecked")
    private <T> BaseBean<T> call(rx.Observable<BaseBean<T>> request) throws InterruptedException {
        // The unchecked cast holds only for successes: a failure is stored as a String and would
        // throw ClassCastException here, so use answer() where a failure is expected.
        return (BaseBean<T>) answer(request);
    }

    /** What ResponseObserver hands on: the bean, or a failure as "code msg". */
    private <T> Object answer(rx.Observable<BaseBean<T>> request) {
        results.clear();
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<T>() {
            @Override
            public void onSuccess(BaseBean<T> t) {
                results.add(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        // Blocks until one callback has fired, so results.get(0) is the first answer, success or
        // failure alike.
        Jobs.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    /** Through ApiFactory, RxTransformers and CommonObserver; failures land as "code msg". */
    private <T> Object callRx2(io.reactivex.Observable<T> request) throws InterruptedException {
        results.clear();
        request.compose(RxTransformers.applySchedulers()).subscribe(new CommonObserver<T>() {
            @Override
            public void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        Jobs.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    /**
     * Asks the server to send a code to MOBILE, reads that code back with StubServer.smsCode, logs
     * in with it and returns the token; each step must answer error code 0.
     */
    private String login() throws InterruptedException {
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        assertEquals(0, call(api.sendCode(MOBILE)).getError_code());
        BaseBean<UserInfoBean> user = call(api.loginByCode(MOBILE, StubServer.smsCode(MOBILE), "object"));
        assertEquals(0, user.getError_code());
        return user.getData().getToken();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void lostLoginPostsLogintimeThroughBothObservers() throws Exception {
        String token = login();
        // Logging out ends the token on the server, so the family-list request below is answered
        // as a lost login.
        call(ApiClient.getInstance().create(ApiService.class).logout(token));
        results.clear();
        // A raw ResponseObserver is used because only whether a callback fires matters, not the
        // bean's type.
        ApiClient.getInstance().create(ApiService.class).getFamilyList(token, "array")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        results.add(t);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        results.add(msg);
                    }
                });
        Jobs.waitFor(() -> events.contains("LOGINTIME"));
        // The lost login reaches neither onSuccess nor onFailure here: ResponseObserver only posts
        // LOGINTIME, so results stays empty.
        assertTrue(results.isEmpty());

        events.clear();
        // CommonObserver behaves differently: for an unknown token it posts LOGINTIME and also
        // calls onFailure with code 200 and the expired-login message.
        assertEquals("200 登录已失效，请重新登录", callRx2(ApiFactory.create(ApiService.class).getGuardianCode("unknown", "object")));
        assertEquals("LOGINTIME", events.get(0));
    }

    /** A call to a path that the server does not serve. */
    interface Unserved {
        /**
         * Declared only so that Retrofit sends a request that StubServer has no handler for.
         */
        @retrofit2.http.POST("api/unserved")
        rx.Observable<BaseBean<Object>> call();
    }

    @Test
    public void httpErrorReachesOnFailure() {
        // An HTTP error reaches ResponseObserver.onFailure as code -1, carrying StubServer's error
        // text as the message.
        assertEquals("-1 no such path: api/unserved", answer(ApiClient.getInstance().create(Unserved.class).call()));
    }
}
