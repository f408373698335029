package com.bravevan.stonethrowblack;

public class MainActivity extends android.app.Activity {}
