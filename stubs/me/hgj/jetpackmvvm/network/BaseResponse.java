// Stand-in for JetpackMvvm's BaseResponse (me.hgj.jetpackmvvm, not served): the envelope every API
// answer implements; request() reads success, code, message and data through it.
package me.hgj.jetpackmvvm.network;

public abstract class BaseResponse<T> {
    public abstract boolean isSucces();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();

    public abstract T getResponseData();
}
