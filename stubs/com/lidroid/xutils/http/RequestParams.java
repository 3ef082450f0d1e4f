/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (xUtils is not served): the app
 * passes none (null), so it holds nothing.
 */
package com.lidroid.xutils.http;

public class RequestParams {
}
