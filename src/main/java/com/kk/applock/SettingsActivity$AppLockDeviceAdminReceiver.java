package com.kk.applock;
