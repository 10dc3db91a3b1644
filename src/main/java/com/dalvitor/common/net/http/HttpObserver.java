/*
 * Adapts two Consumer callbacks to an RxJava Observer. Each onNext goes to the success consumer,
 * and an error goes to the error consumer, whether it comes from the stream or is thrown by the
 * success consumer. schedulers supplies the thread setup to apply with compose before subscribing.
 */
package com.dalvitor.common.net.http;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands each result to onSuccess and a failure to onError.
 */
public class HttpObserver<T> implements Observer<T> {
    private final Consumer<T> onSuccess;
    private final Consumer<Throwable> onError;

    public HttpObserver(Consumer<T> onSuccess, Consumer<Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulers(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess.accept(t);
        } catch (Exception e) {
            // Sends a failure in the success handler through onError, so it reaches the error
            // consumer and does not escape into the stream.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
    }
}
