package com.bravevan.bottleshootblack;

public class MainActivity extends android.app.Activity {}
