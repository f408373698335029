package com.bravevan.cricketblack;

/** The asset holder under the name the renderer, menu and shop screens use: the same statics as Assets. */
public class AssetLoader extends Assets {
}
