// Stand-in for Google Play services' OnSuccessListener (obfuscated name e.e).
package com.google.android.gms.e;

public interface e<T> {
    void a(T result);
}
