package com.kk.applock;

public final class R {
}
