package com.bravevan.bottleshootblack;

/**
 * The asset holder under the name SocialShare reads it by: the same class as BottleShootAssets.
 */
public class AssetLoader extends BottleShootAssets {
}
