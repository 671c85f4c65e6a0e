package project.zjsc3d;

public final class R {}
