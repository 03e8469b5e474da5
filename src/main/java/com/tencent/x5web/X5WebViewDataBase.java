/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.x5web;

public class X5WebViewDataBase {
}
