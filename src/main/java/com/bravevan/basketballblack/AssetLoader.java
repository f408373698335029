package com.bravevan.basketballblack;

/** The options and online menu screens' name for Assets: the same statics. */
public class AssetLoader extends Assets {
}
