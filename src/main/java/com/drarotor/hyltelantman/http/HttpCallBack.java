package com.drarotor.hyltelantman.http;

/**
 * Answer of a request sent through MyHttpRequest. result is 0 on success, and resultMsg then
 * holds the body; otherwise resultMsg tells the fault. url is the address the request was sent
 * with, so one callback can tell its requests apart.
 */
public interface HttpCallBack {
    public void getbackresult(int result, String resultMsg, String url);
}
