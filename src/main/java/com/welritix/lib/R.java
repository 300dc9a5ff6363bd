package com.welritix.lib;

public final class R {
    private R() {
    }
}
