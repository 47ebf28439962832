// Stand-in for the FishBun image picker library's Glide thumbnail adapter. The stand-in picker
// shows no thumbnails of its own (the device's picker does), so this holds nothing.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
