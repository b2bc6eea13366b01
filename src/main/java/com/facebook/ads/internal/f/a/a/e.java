package com.facebook.ads.internal.f.a.a;

interface e {
  void a(b_2 preparedListener);
  void start();
  void pause();
  int getCurrentPosition();
}
