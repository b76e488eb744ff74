// Stand-in for the host app's com.base.lib.http.Api.ApiObserver (the host library is not available): the observer a
// repository answers; an error reaches onErrorResolved with the message to show.
package com.base.lib.http.Api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onErrorResolved(e, e.getMessage() == null ? "" : e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onErrorResolved(Throwable e, String msg);
}
