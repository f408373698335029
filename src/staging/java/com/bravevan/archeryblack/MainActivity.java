package com.bravevan.archeryblack;

public class MainActivity extends android.app.Activity {}
