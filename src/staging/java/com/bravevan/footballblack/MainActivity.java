package com.bravevan.footballblack;

public class MainActivity extends android.app.Activity {}
