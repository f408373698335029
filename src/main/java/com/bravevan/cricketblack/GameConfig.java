package com.bravevan.cricketblack;

/** The settings under the name the renderer and SocialHelper use: the same statics as SaveData. */
public class GameConfig extends SaveData {
}
