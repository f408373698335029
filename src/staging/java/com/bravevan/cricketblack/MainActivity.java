package com.bravevan.cricketblack;

public class MainActivity extends android.app.Activity {}
