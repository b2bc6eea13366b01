// Stand-in for the string obfuscation helper (not on Maven Central): decodes nothing.
package com.hahaha.encrypt;

public final class StringCipher {

    private StringCipher() {
    }

    public static String LL(String s) {
        return s;
    }
}
