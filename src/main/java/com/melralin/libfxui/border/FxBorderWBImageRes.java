package com.melralin.libfxui.border;

import com.melralin.lib.resource.WBImageRes;

/**
 * One frame of the frame tool bar; its image is drawn over the picture, stretched to it.
 */
public class FxBorderWBImageRes extends WBImageRes {
}
