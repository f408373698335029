package com.bravevan.boxingblack;

public class MainActivity extends android.app.Activity {}
