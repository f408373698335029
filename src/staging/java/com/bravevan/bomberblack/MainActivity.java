package com.bravevan.bomberblack;

public class MainActivity extends android.app.Activity {}
