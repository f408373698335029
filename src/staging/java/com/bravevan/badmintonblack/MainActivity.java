package com.bravevan.badmintonblack;

public class MainActivity extends android.app.Activity {}
