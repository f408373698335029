package com.bravevan.basketballblack;

public class MainActivity extends android.app.Activity {}
