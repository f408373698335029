// Stand-in for Google Play services' OnFailureListener (obfuscated name e.d).
package com.google.android.gms.e;

public interface d {
    void a(Exception exception);
}
