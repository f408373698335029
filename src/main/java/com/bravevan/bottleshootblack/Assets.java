package com.bravevan.bottleshootblack;

/**
 * The asset holder under the name GameScreen reads it by: the same class as BottleShootAssets.
 */
public class Assets extends BottleShootAssets {
}
