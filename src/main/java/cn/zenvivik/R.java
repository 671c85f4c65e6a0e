package cn.zenvivik;

public final class R {
}
