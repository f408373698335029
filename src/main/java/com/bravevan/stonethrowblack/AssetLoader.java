package com.bravevan.stonethrowblack;

/**
 * The menus' name for the asset holder: every member is Assets' own.
 */
public class AssetLoader extends Assets {
}
