package com.belsavex.clientManagerModule.adapter;

/**
 * <占位类>
 */
class AdapterPlaceholderOne {}
