package com.welritix.ad.lib;

public final class R {
    private R() {
    }
}
