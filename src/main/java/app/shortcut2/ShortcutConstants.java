package app.shortcut2;

public final class ShortcutConstants {}
