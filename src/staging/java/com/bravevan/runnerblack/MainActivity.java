package com.bravevan.runnerblack;

public class MainActivity extends android.app.Activity {}
