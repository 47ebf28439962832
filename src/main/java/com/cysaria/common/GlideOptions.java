package com.cysaria.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests stores its defaults as. Glide's annotation processor is
 * not used, so this is written by hand and adds no options of its own.
 */
public class GlideOptions extends RequestOptions {
}
