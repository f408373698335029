// Stand-in for Google Play services' OnCompleteListener (obfuscated name e.c).
package com.google.android.gms.e;

public interface c<T> {
    void a(g<T> task);
}
