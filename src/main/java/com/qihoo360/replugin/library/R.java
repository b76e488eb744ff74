package com.qihoo360.replugin.library;

public final class R {

    private R() {
    }
}
