package com.obrevo.guest.web;

import com.obrevo.guest.activity.WebViewActivity;

/**
 * Generic web page: shows the "url" extra like WebViewActivity ("isShowLoading" needs nothing
 * more, the page's progress bar is always shown while loading).
 */
public class CommonActivity extends WebViewActivity {
}
