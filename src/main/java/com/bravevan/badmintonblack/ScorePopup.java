package com.bravevan.badmintonblack;

/**
 * The "+1" / "-1" text GameRenderer draws beside popupAnchor while visible is not 0: sign 0 shows
 * "-1", any other value "+1", each glyph width / 2 by height.
 */
public class ScorePopup {
    int visible;
    int sign;
    float width = 0.5f;
    float height = 0.6f;
}
