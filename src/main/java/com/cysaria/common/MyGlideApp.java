/*
 * An empty AppGlideModule, so Glide keeps its default settings for the app.
 */
package com.cysaria.common;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {
}
