/*
 * Holds the view a presenter drives and the RxJava subscriptions it owns. attach keeps the view
 * both weakly and in a plain field, and opens a new CompositeDisposable. The loading and error
 * calls forward to that field; detach drops both view references and dispose ends all
 * subscriptions.
 */
package com.qualezo.family.base.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<T extends BaseView> {
    public CompositeDisposable disposables;

    public T view = null;

    protected Reference<T> viewRef;

    /**
     * attach must run first, because this calls the plain view field.
     */
    public void showLoading(){
        view.showLoading();
    }

    public void detach() {

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (view != null) {
            view = null;
        }


    }

    protected T getView() {
        return viewRef.get();
    }

    public void hideLoading(){
        view.hideLoading();
    }

    public void showError(int type){
        view.showError(type);
    }


    public void attach(T view) {
        this.viewRef = new WeakReference<>(view);
        this.view = getView();
        disposables=new CompositeDisposable();
    }

    //销毁直接回收
    public void dispose(){
        if (disposables!=null){
            disposables.dispose();
            disposables=null;
        }
    }
}
